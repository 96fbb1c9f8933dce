/*
 * Builds a modal dialog that shows two tables of permission groups for one user and saves the
 * result. The left table holds groups the user lacks and the right table holds groups the user
 * has. The constructor lays out the tables, the popup menus and the buttons at fixed, scaled
 * positions, then fills both tables once from either a web service or the local SQLite database.
 * The static helpers take the dialog as an argument and work on its package-visible fields: moving
 * rows between tables, filtering, copying and showing popups. savePermissions later reads the same
 * table models, including a third id column that the tables do not display, and writes both lists
 * back.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * The tables, sorters, menus, filter strings and timers have package visibility because the static
 * helpers below and the listener classes that receive this dialog read and change them directly.
 */
public class FrmUserPermission extends JDialog {
    JTable availableTable,userTable;
    /**
     * Every pixel size and font in the layout is multiplied by this factor and cast to int, so
     * with a scale of 0.8 the 970 by 833 tables panel becomes 776 by 666.
     */
    private float scale = CommonMethods.getScale2(1650);
    JMenuItem addMenuItem,removeMenuItem;
    JPopupMenu availablePopupMenu = new JPopupMenu(),userPopupMenu = new JPopupMenu();
    private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang)),cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
    TableRowSorter availableSorter,userSorter;
    JLabel availableCountLabel = new JLabel(""),userCountLabel = new JLabel("");
    /**
     * filterTable reads these strings, not its text argument, to decide whether to clear a table's
     * filter, so a caller has to store the current filter text here before calling it.
     */
    String availableFilter = "",userFilter = "";
    Timer availableFilterTimer, userFilterTimer;
    /**
     * savePermissions places this id at the front of the web request and parses it with
     * Integer.parseInt for the local database, so it must be a decimal integer string when the
     * local path is used.
     */
    String userId = "-1";
    private String userIdText = "",userNameText = "";
    private JTextField userIdField = new JTextField(),userNameField = new JTextField();
    private JComboBox<String> comboBox = new JComboBox<>();

    private String filesDir = CommonMethods.getCurr() + "/files/";
    private String logoPath = filesDir + "curveserieslogo.png";

    public FrmUserPermission(String userId,String userIdText,String userNameText) {
        this.userId = userId;
        this.userIdText = userIdText;
        this.userNameText = userNameText;

        // A JDialog built without an owner gets Swing's shared hidden frame as its owner, so the
        // cast to Frame holds and the icon is set on that frame.
        ImageIcon icon = new ImageIcon(logoPath);
        ((Frame) this.getOwner()).setIconImage(icon.getImage());

        JPanel contentPanel = new JPanel();
        contentPanel.setBackground(CColor.colorBG2);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout());

        // While this modal dialog is shown, setVisible blocks the caller until the dialog closes,
        // and the dialog stays above other windows.
        setModal(true);
	    setAlwaysOnTop(true);
	    setTitle(SQLiteAPI.getTranslate("User Permission", Jalbevik.lang));
	    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	    //the components
        /*---> creating the panels---*/
        JPanel tablesPanel = new JPanel();
        tablesPanel.setBackground(CColor.colorBG2);
        contentPanel.add(tablesPanel,BorderLayout.CENTER);
        // A null layout means every child has to be given explicit bounds, which is why each panel
        // below calls setBounds or setLocation and setSize.
        tablesPanel.setLayout(null);
        tablesPanel.setSize((int) (970*scale), (int) (833*scale));
            JPanel headerPanel = new JPanel();
            headerPanel.setBackground(CColor.colorBG2);
            headerPanel.setLocation((int) (20*scale),(int) (20*scale));
            headerPanel.setSize((int) (950*scale), (int) (100*scale));
            JPanel availablePanel = new JPanel();
            availablePanel.setBackground(CColor.colorBG2);
            availablePanel.setBounds((int) (20*scale),(int) (120*scale), (int) (450*scale), (int) (650*scale));
            JPanel userPanel = new JPanel();
            userPanel.setBackground(CColor.colorBG2);
            userPanel.setBounds((int) (480*scale),(int) (120*scale), (int) (530*scale), (int) (650*scale));
            JPanel buttonPanel = new JPanel();
            buttonPanel.setBackground(CColor.colorBG2);
            buttonPanel.setBounds((int) (700*scale),(int) (780*scale), (int) (280*scale), (int) (50*scale));

            /***Setting Drag-Drop properties***/
            availablePanel.setTransferHandler(new TableTransferHandler(false,false,true));
            userPanel.setTransferHandler(new TableTransferHandler(true,false,true));
        /*---> adding "headerPanel", "availablePanel","userPanel",and "buttonPanel" to "tablesPanel"---*/
        tablesPanel.add(headerPanel);
        tablesPanel.add(availablePanel);
        tablesPanel.add(userPanel);
        tablesPanel.add(buttonPanel);

         /*---> available components---*/
        availablePanel.setLayout(null);
            /*---> table---*/
            availableTable = new UserPermissionSecondTable( this,0,3);
            // The automatic sorter created here is replaced two lines below by availableSorter,
            // and filterTable later needs that kept reference.
            availableTable.setAutoCreateRowSorter(true);
            availableTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14),scale));
            availableTable.addKeyListener(new UserPermissionSecondKeyListener(this));
            availableTable.addMouseListener(new UserPermissionMouseListener(this));

            /***--/Setting table sorter properties--/***/
            availableSorter = new TableRowSorter(availableTable.getModel());
            availableTable.setRowSorter(availableSorter);

            /*--->setting columns headers and width---*/
            TableColumnModel availableModel = availableTable.getColumnModel();
            availableModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Permission Group", Jalbevik.lang));
            availableModel.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Group Description",Jalbevik.lang));
            availableModel.getColumn(0).setPreferredWidth((int) (150*scale));
            availableModel.getColumn(1).setPreferredWidth((int) (300*scale));
            // Removing the third column hides it only from the view, because it stays in the
            // model. savePermissions and moveSelectedRows still read model column 2, while
            // copySelectedRows, which uses view columns, skips it.
            availableTable.removeColumn(availableModel.getColumn(2));

            // The extra height scales too: with a default row height of 16 and a scale of 1, rows
            // become 21 pixels tall.
            availableTable.setRowHeight(availableTable.getRowHeight()+(int) (5*scale) );
            availableTable.setDragEnabled(true);
            availableTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
            availableTable.setRowSelectionAllowed(true);
            availableTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
            availableTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            availableTable.setTransferHandler(new TableTransferHandler(false,false,true));

            /*---> scroll pane for available table---*/
            JScrollPane availableScrollPane = new JScrollPane(availableTable);
            availableScrollPane.setBounds(0, 0, (int) (450*scale),(int) (650*scale));
            availableTable.setFillsViewportHeight(true);
            availablePanel.add(availableScrollPane);

            /*---> popup menu for the available table---*/
            JPopupMenu menu2 = new JPopupMenu();

            menu2.setBounds(0, 0, (int) (200*scale),(int) (50*scale));
            availablePanel.add(menu2);

        /*---> user components---*/
        userPanel.setLayout(null);
            /*---> table---*/
            userTable = new UserPermissionTable( this,0,3);
            userTable.setAutoCreateRowSorter(true);
            userTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14),scale));
            userTable.addKeyListener(new UserPermissionKeyListener(this));
            userTable.addMouseListener(new UserPermissionPopupListener(this));

            /***--/Setting table sorter properties--/***/
            userSorter = new TableRowSorter(userTable.getModel());
            userTable.setRowSorter(userSorter);

            /*--->setting columns headers and width---*/
            TableColumnModel userModel = userTable.getColumnModel();
            userModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Permission Group", Jalbevik.lang));
            userModel.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Group Description",Jalbevik.lang));
            userModel.getColumn(0).setPreferredWidth((int) (150*scale));
            userModel.getColumn(1).setPreferredWidth((int) (300*scale));
            // As in the available table, the id column stays in the model but is left out of the
            // view.
            userTable.removeColumn(userModel.getColumn(2));

            userTable.setRowHeight(userTable.getRowHeight() + (int) (5*scale));
            userTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
            userTable.setRowSelectionAllowed(true);
            userTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
            userTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            userTable.setTransferHandler(new TableTransferHandler(true,false,true));

            /*---> scroll pane for user table---*/
            JScrollPane userScrollPane = new JScrollPane(userTable);
            // The scroll pane is given the same 450 width as the available one, even though
            // userPanel is 530 wide.
            userScrollPane.setBounds(0, 0, (int) (450*scale),(int) (650*scale));
            userTable.setFillsViewportHeight(true);
            userPanel.add(userScrollPane);

        /*---> setting the popup menu above for available table---*/
        availablePopupMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
        availablePanel.add(availablePopupMenu);
        availablePopupMenu.setBounds(0, 0, (int) (165*scale),(int) (100*scale));

        /*---> add menu item---*/
        addMenuItem = new JMenuItem(SQLiteAPI.getTranslate("Add Permission To User", Jalbevik.lang));
        addMenuItem.addActionListener(new UserPermissionListener(this));
        availablePopupMenu.add(addMenuItem);

        /*---> setting the popup menu above for user table---*/
        userPopupMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
        userPanel.add(userPopupMenu);
        userPopupMenu.setBounds(0, 0, (int) (165*scale),(int) (100*scale));

        /*---> remove menu item---*/
        removeMenuItem = new JMenuItem(SQLiteAPI.getTranslate("Remove Permission From User", Jalbevik.lang));
        removeMenuItem.addActionListener(new UserPermissionTableActionListener(this));
        userPopupMenu.add(removeMenuItem);

        /*---> fonts---*/
        addMenuItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
        removeMenuItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));

        /*---> header components---*/
        headerPanel.setLayout(null);
            /*---> user information panel---*/
            JPanel headerFilterPanel = new JPanel();
                headerFilterPanel.setBackground(CColor.colorBG2);
                headerFilterPanel.setBounds(0, 0, (int) (990*scale),(int) (100*scale));
                headerFilterPanel.setLayout(null);

                /*--->user information---*/
                    JLabel userIdLabel = new JLabel(SQLiteAPI.getTranslate("User ID", Jalbevik.lang));
                    userIdLabel.setBounds(0,0,(int) (200*scale),(int) (30*scale));
                    headerFilterPanel.add(userIdLabel);
                    userIdLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,16),scale));

                    // This replaces the text field made by the field initializer, so the setText
                    // call further down has to run after this line to reach the field that is
                    // actually shown.
                    userIdField = new JTextField();
                    userIdField.setBounds((int) (200*scale),0,(int) (220*scale),(int) (30*scale));
                    headerFilterPanel.add(userIdField);
                    userIdField.setEditable(false);
                    userIdField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14),scale));

                    JLabel userNameLabel = new JLabel(SQLiteAPI.getTranslate("User Name", Jalbevik.lang));
                    userNameLabel.setBounds((int) (470*scale),0,(int) (200*scale),(int) (30*scale));
                    headerFilterPanel.add(userNameLabel);
                    userNameLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD,16),scale));

                    userNameField  = new JTextField();
                    userNameField.setColumns(10);
                    userNameField.setBounds((int) (670*scale),0,(int) (220*scale),(int) (30*scale));
                    headerFilterPanel.add(userNameField);
                    userNameField.setEditable(false);
                    userNameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14),scale));

                    JLabel lblPermissionGroups = new JLabel(SQLiteAPI.getTranslate("Permission Groups:", Jalbevik.lang));
                    lblPermissionGroups.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
                    headerFilterPanel.add(lblPermissionGroups);
                    lblPermissionGroups.setBounds(0,(int) (70*scale),(int) (200*scale),(int) (30*scale));

                    JLabel lblUserPermissions = new JLabel(SQLiteAPI.getTranslate("User Permissions:", Jalbevik.lang));
                    lblUserPermissions.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
                    headerFilterPanel.add(lblUserPermissions);
                    lblUserPermissions.setBounds((int) (460*scale),(int) (70*scale),(int) (200*scale),(int) (30*scale));

                    availableCountLabel.setForeground(Color.BLUE);
                    availableCountLabel.setBounds((int) (250*scale),(int) (70*scale),(int) (150*scale),(int) (30*scale));

                    userCountLabel.setForeground(Color.BLUE);
                    userCountLabel.setBounds((int) (670*scale),(int) (70*scale),(int) (200*scale),(int) (30*scale));
                    availableCountLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14),scale));
                    userCountLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN,14),scale));

                    headerFilterPanel.add(availableCountLabel);
                    headerFilterPanel.add(userCountLabel);
            /*---> adding the components to header "headerPanel"---*/
            headerPanel.add(headerFilterPanel);

        buttonPanel.setLayout(null);
            JPanel cancelSubmitPanel = new JPanel();
            cancelSubmitPanel.setBackground(CColor.colorBG2);
            cancelSubmitPanel.setBounds(0, 0, (int) (250*scale),(int) (50*scale));
            cancelSubmitPanel.setLayout(null);
                saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
                saveButton.addActionListener(new UserPermissionCloseListener(this));
                cancelSubmitPanel.add(saveButton);
                cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
                cancelButton.addActionListener(new UserPermissionCancelListener(this));
                cancelSubmitPanel.add(cancelButton);
                saveButton.setFocusPainted(false);
                cancelButton.setFocusPainted(false);

            saveButton.setBounds(0, 0, (int) (100*scale),(int) (30*scale));
            cancelButton.setBounds((int) (120*scale), 0, (int) (100*scale),(int) (30*scale));
            saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
            cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));

            buttonPanel.add(cancelSubmitPanel);

        // The header fields are read-only, so these texts from the constructor arguments are the
        // only values they ever show.
        userIdField.setText(this.userIdText);
        userNameField.setText(this.userNameText);

        // Adding the timers
        availableFilterTimer = new Timer(2000, new UserPermissionClearFilterListener(this));
        userFilterTimer = new Timer(2000, new UserPermissionClearSearchListener(this));

        // Loading user permissions
        loadPermissions(userId);

    }//end of FrmUserPermission

    /**
     * Each row returned by either source must have at least three entries: name, description and
     * id, the id going into the hidden model column. Empty arrays leave a table empty. The method
     * runs only after both tables exist and only appends rows, so a second call would add
     * duplicate rows.
     */
    private void loadPermissions(String userId) {
        String[][] permissions;
        String[][] available;

        // An empty local_db selects the web service, and any other value selects SQLite.
        // savePermissions applies the same test, so loading and saving always use the same
        // backend.
        if (FrmUsersAndPermissions.local_db.equals("")) {
            available = WebServiceOps.getOpPermissionListNotInUser(userId);
            permissions = WebServiceOps.getOpUserPermissionList(userId);
        } else {
            available = SQLiteAPI.getOpPermissionListNotInUser(userId);
            permissions = SQLiteAPI.getOpUserPermissionList(userId);
        }

        // Populating available permissions table
        for (int i = 0; i <= available.length - 1; i++) {
            Vector row = new Vector();
            row.add(available[i][0]);
            row.add(available[i][1]);
            row.add(available[i][2]);
            DefaultTableModel mUpdate = (DefaultTableModel) availableTable.getModel();
            mUpdate.addRow(row);
        }

        // Populating user permission table
        for (int i = 0; i <= permissions.length - 1; i++) {
            Vector row = new Vector();
            row.add(permissions[i][0]);
            row.add(permissions[i][1]);
            row.add(permissions[i][2]);
            DefaultTableModel mUpdate2 = (DefaultTableModel) userTable.getModel();
            mUpdate2.addRow(row);
        }
    }

    // Moves the selected rows of the source table into the target table
    static void moveSelectedRows(FrmUserPermission frm, JTable source, JTable target) {
        int[] selectedRows = source.getSelectedRows();
        DefaultTableModel sourceModel = (DefaultTableModel) source.getModel();
        DefaultTableModel targetModel = (DefaultTableModel) target.getModel();
        // The loop walks the selected view rows from last to first. Removing a row only shifts
        // view rows after it, so the indices still to be processed stay valid. For example, with
        // rows 1 and 3 selected, row 3 moves first and then row 1, so the target receives them in
        // reverse order.
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            // With a sorter or filter active, view and model order can differ, so the selected
            // index must be converted before the model is read or changed.
            int modelRow = source.convertRowIndexToModel(selectedRows[i]);
            Vector row = new Vector();
            row.add(sourceModel.getValueAt(modelRow, 0));
            row.add(sourceModel.getValueAt(modelRow, 1));
            row.add(sourceModel.getValueAt(modelRow, 2));
            targetModel.addRow(row);
            // The row is added to the target before it is removed from the source, so its values
            // have already been copied when the source row disappears.
            sourceModel.removeRow(modelRow);
        }
    }

    // Saves both permission group lists of the user, online or in the local database
    static void savePermissions(FrmUserPermission frm) {
        // Ids within one list are joined with itemSeparator, and the user id and the two lists are
        // joined with listSeparator.
        String itemSeparator = "!|%";
        StringJoiner availableJoiner = new StringJoiner(itemSeparator);
        StringJoiner userJoiner = new StringJoiner(itemSeparator);
        String listSeparator = "%|!";
        // Counts come from the models, so rows hidden by an active filter are still saved.
        int availableCount = frm.availableTable.getModel().getRowCount();
        int userCount = frm.userTable.getModel().getRowCount();
        for (int i = 0; i <= availableCount - 1; i++) {
            availableJoiner.add(frm.availableTable.getModel().getValueAt(i, 2).toString());
        }
        String availableIds = availableJoiner.toString();
        for (int i = 0; i <= userCount - 1; i++) {
            userJoiner.add(frm.userTable.getModel().getValueAt(i, 2).toString());
        }
        String userIds = userJoiner.toString();
        // For user "7", available ids 2 and 5 and user id 9, the request is "7%|!2!|%5%|!9". An
        // empty table gives an empty segment, for example "7%|!%|!9".
        String request = frm.userId + listSeparator + availableIds + listSeparator + userIds;
        // The web service receives the combined request string, while the SQLite call receives the
        // parsed user id and the two joined id lists separately.
        if (FrmUsersAndPermissions.local_db.equals("")) {
            WebServiceAPI.opAddPermissionGroup(request, "user");
            return;
        }
        SQLiteAPI.opAddPermissionGroupToUser(Integer.parseInt(frm.userId), availableIds, userIds);
    }

    // Copies the selected rows as quoted, tab separated lines to the clipboard
    static void copySelectedRows(FrmUserPermission frm, JTable table) {
        // Selected indices are view indices and are passed straight to table.getValueAt, which
        // also reads in view terms, so the copied order follows the current sort.
        int[] selectedRows = table.getSelectedRows();
        StringJoiner lines = new StringJoiner("\n");
        for (int i = 0; i <= selectedRows.length - 1; i++) {
            StringJoiner cells = new StringJoiner("\t");
            // getColumnCount counts only view columns, so each line holds the two visible cells. A
            // row with the values Admin and All gives "Admin" and "All" in quotes, separated by a
            // tab. A null cell is written as null inside the quotes.
            for (int column = 0; column <= table.getColumnCount() - 1; column++) {
                cells.add("\"" + table.getValueAt(selectedRows[i], column) + "\"");
            }
            lines.add(cells.toString());
        }
        ClipBoard.setClipboard(lines.toString());
    }

    // Filters the first two columns of the available table (tableIndex 1) or the user table
    static void filterTable(FrmUserPermission frm, int tableIndex, String text) {
        // The text is treated as a regular expression and matched anywhere in the cell, because
        // regexFilter uses find. Columns 0 and 1 are model columns, meaning the name and the
        // description.
        ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);
        try {
            filters.add(RowFilter.regexFilter(text, 0));
            filters.add(RowFilter.regexFilter(text, 1));
        } catch (PatternSyntaxException e) {
            return;
        }
        // With the or-filter, a row stays visible when either its name or its description matches.
        RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
        if (tableIndex == 1) {
            // When the stored filter string is empty, the filter is removed and every row is
            // shown, whatever text was passed in.
            if (frm.availableFilter.equals("")) {
                frm.availableSorter.setRowFilter(null);
                return;
            }
            frm.availableSorter.setRowFilter(filter);
            return;
        }
        if (frm.userFilter.equals("")) {
            frm.userSorter.setRowFilter(null);
            return;
        }
        frm.userSorter.setRowFilter(filter);
    }

    // Removes the table's mouse motion listeners and shows the popup menu of the available table
    static void showAvailablePopup(FrmUserPermission frm, MouseEvent event) {
        // All mouse motion listeners currently on the table are removed before the popup is shown,
        // and the removed array goes to a TableMotionRestoreListener on the popup.
        MouseMotionListener[] listeners = frm.availableTable.getMouseMotionListeners();
        for (int i = 0; i <= listeners.length - 1; i++) {
            frm.availableTable.removeMouseMotionListener(listeners[i]);
        }
        // Each call adds one more popup menu listener to the same menu, and none are removed here.
        frm.availablePopupMenu.addPopupMenuListener(new TableMotionRestoreListener(frm.availableTable, listeners));
        // The popup opens at the event point within the component that raised the event.
        frm.availablePopupMenu.show(event.getComponent(), event.getX(), event.getY());
        // The menu item is enabled or disabled after show, based only on whether any row is
        // selected, so with no selection the add action cannot be chosen.
        if (frm.availableTable.getSelectedRows().length == 0) {
            frm.addMenuItem.setEnabled(false);
            return;
        }
        frm.addMenuItem.setEnabled(true);
    }

    // Removes the table's mouse motion listeners and shows the popup menu of the user table
    static void showUserPopup(FrmUserPermission frm, MouseEvent event) {
        MouseMotionListener[] listeners = frm.userTable.getMouseMotionListeners();
        for (int i = 0; i <= listeners.length - 1; i++) {
            frm.userTable.removeMouseMotionListener(listeners[i]);
        }
        frm.userPopupMenu.addPopupMenuListener(new TableMotionRestoreListener(frm.userTable, listeners));
        frm.userPopupMenu.show(event.getComponent(), event.getX(), event.getY());
        // As with the available table, the remove item is disabled only when no row of the user
        // table is selected.
        if (frm.userTable.getSelectedRows().length == 0) {
            frm.removeMenuItem.setEnabled(false);
            return;
        }
        frm.removeMenuItem.setEnabled(true);
    }

}//end of FrmUserPermission
