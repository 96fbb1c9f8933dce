/*
 * Runs a modal dialog for editing one permission group: header fields hold its code, description
 * and active flag, a tree on the left is loaded from a temporary path, and a table on the right
 * lists the group's symbols or folders with description and code type. The constructor lays out
 * every component at absolute, scale-multiplied positions, fills the tree through loadTree and,
 * for a non-empty code, fills the table through loadPermissions. The static helpers take the
 * dialog as an argument and work on its package-visible fields: searching, removing, copying, the
 * popup menu and saving. Each data call goes to the web service when local_db is empty and to
 * SQLite otherwise.
 */
package jalbevik;

import static jalbevik.CColor.colorBG2;
import static jalbevik.CommonMethods.resizeFont;
import static jalbevik.CommonMethods.resizeIcon;
import static jalbevik.CommonMethods.updateTreeModel;
import static jalbevik.FrmUsersAndPermissions.local_db;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.function.BiPredicate;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreeSelectionModel;

public class FrmPermissionGroupEdit extends JDialog {

    JTree tree = new JTree();
    JTable table;
    JTextField searchField = new JTextField();
    JComboBox filterCombo = new JComboBox();
    /**
     * Every bound, width and icon size below is multiplied by this factor, so with a scale of 1.0
     * the content panel is 1430 by 833 pixels, and with 1.5 it is 2145 by 1249.
     */
    float scale = CommonMethods.getScale2(1450);
    private static String basePath = CommonMethods.getCurr() + "/files/";

    static {
        new StringBuilder(String.valueOf(basePath)).append("ribbonSeries.png");
        new StringBuilder(String.valueOf(basePath)).append("folderopen.png");
        new StringBuilder(String.valueOf(basePath)).append("folderclose.png");
    }

    /**
     * Temporary tree location that is passed both to updateTreeModel and to every TreeThread2 that
     * loadTree starts.
     */
    private static String tmpPath = basePath + "tmp";
    /**
     * Holds at most one TreeInternalThread: searchTree removes the stored thread before it adds a
     * new one, and it adds one only for non-empty search text.
     */
    List threads = new ArrayList();
    /**
     * Static, so a single split pane instance is shared by every dialog of this class.
     */
    private static JSplitPaneNoDivider splitPane = new JSplitPaneNoDivider();
    private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
    private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
    JPopupMenu popupMenu = new JPopupMenu();
    JMenuItem removeItem;
    JCheckBox activeCheckBox;

    /**
     * Replaced on each loadTree call; it is public and static, so it refers to the most recently
     * started tree thread.
     */
    public static TreeThread2 treeThread;

    /**
     * Set only when local_db is empty, and the constructor reads it only under that same
     * condition.
     */
    private TreeFilterDecorator treeFilter;

    private String groupCode="";
    private String groupDescription="";
    private boolean active=false;
    private JPanel contentPanel=new JPanel();


    /**
     * Stays -1 until the end of the constructor, which assigns the argument; savePermissionGroup
     * sends it unchanged.
     */
    int groupId=-1;

    private static String logoPath = basePath + "curveserieslogo.png";
    JTextField codeField;
    JTextField descriptionField;

    public FrmPermissionGroupEdit(String groupCode, String groupDescription, boolean active, int groupId) {

        new JTextField();
        new PermissionFileFilter(this);

        this.groupCode=groupCode;
        this.groupDescription=groupDescription;
        this.active=active;

        // The implicit super() uses JDialog's no-argument constructor, whose owner is Swing's
        // shared hidden frame, so the cast to Frame holds and the icon is set on that frame.
        ImageIcon imgIcon = new ImageIcon(logoPath);
        ((Frame)this.getOwner()).setIconImage(imgIcon.getImage());


        contentPanel = new JPanel();
        setContentPane(contentPanel);

        setAlwaysOnTop(true);
        setTitle("Permission Group");

        // The content panel has a null layout, so every child added to it appears only where its
        // own setBounds places it.
        contentPanel.setBounds(0,0,(int)(1430*scale),(int)(833*scale));
        contentPanel.setLayout(null);
        contentPanel.setBackground(colorBG2);

        contentPanel.setBackground(colorBG2);

        JPanel searchArea = new JPanel();
        searchArea.setBackground(colorBG2);


        searchArea.setBackground(colorBG2);
        searchArea.setLocation((int)(20*scale), (int)(60*scale));
        searchArea.setSize((int)(650*scale), (int)(60*scale));

        JPanel headerPanel = new JPanel();
        headerPanel.setBackground(colorBG2);


        headerPanel.setBackground(colorBG2);
        headerPanel.setLocation((int)(20*scale),(int)(20*scale));
        headerPanel.setSize((int)(1390*scale),(int)(100*scale));



        JPanel treePanel = new JPanel();
        treePanel.setBounds((int)(20*scale), (int)(120*scale), (int)(650*scale), (int)(650*scale));

        JPanel tablePanel = new JPanel();
        tablePanel.setBounds((int)(680*scale), (int)(120*scale), (int)(730*scale), (int)(650*scale));


        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(colorBG2);


        buttonPanel.setBackground(colorBG2);
        buttonPanel.setBounds((int)(1100*scale),(int)(780*scale),(int)(280*scale),(int)(50*scale));

        tablePanel.setTransferHandler(new TableTransferHandler(true, false, true));

        contentPanel.add(searchArea);

        contentPanel.add(headerPanel);

        // The tree goes on the left and the table on the right, with both kept at a minimum of 650
        // scaled pixels; a resize weight of 0.7 gives the tree side 70 percent of any extra width.
        splitPane.setLeftComponent(treePanel);
        splitPane.setRightComponent(tablePanel);

        splitPane.setBounds((int)(20*scale), (int)(120*scale), (int)(1400*scale), (int)(650*scale));
        splitPane.setResizeWeight(0.7);
        Dimension minSize = new Dimension((int)(650*scale), (int)(650*scale));
        treePanel.setMinimumSize(minSize);
        tablePanel.setMinimumSize(minSize);

        contentPanel.add(splitPane, BorderLayout.CENTER);
        contentPanel.add(buttonPanel);

        contentPanel.add(buttonPanel);

        treePanel.setLayout(new BoxLayout(treePanel, BoxLayout.X_AXIS));
        // The model key joins three parts with "@|+", and the middle part is empty. loadTree has
        // to run here, before the search fields are wired below, because it is what creates
        // treeFilter.
        tree = new PermissionGroupEditToolTipTree(this);
        tree.setModel(updateTreeModel("hist", "firstlayerpathgroup"+ "@|+" + "" + "@|+" + "AND", null, tmpPath));
        loadTree();
        tree.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

        tree.setRootVisible(false);

        TreeCellRenderer treeCellRenderer = new TreeCellRenderer(false,scale);
        tree.addMouseListener(new PermissionGroupEditMouseAdapter(this));
        tree.setCellRenderer(treeCellRenderer);

        // Dragging goes through TreeTransferHandler, and discontiguous selection lets several
        // unrelated nodes be dragged at once.
        tree.setDragEnabled(true);
        tree.setTransferHandler(new TreeTransferHandler("TransferFolder"));
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        JScrollPane jScrollPaneForTree = new JScrollPane(tree);
        jScrollPaneForTree.setBounds(0, 0, (int)(650*scale), (int)(650*scale));

        treePanel.add(jScrollPaneForTree);


        searchArea.setLayout(null);

        JPanel searchInputPanel = new JPanel();
        searchInputPanel.setBackground(colorBG2);

       searchInputPanel.setBackground(colorBG2);
       // With the web service, the declared field and combo are swapped for the decorator's own
       // components before any font, listener or bounds is applied, so the setup below configures
       // the components that actually filter the tree.
       if (local_db.equals("")) {
           searchField = treeFilter.getFilterField();
           filterCombo = treeFilter.getFilterCombo();
       }
        searchInputPanel.setBounds(0, 0, (int)(650*scale), (int)(60*scale));
        searchInputPanel.setLayout(null);

        JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Search", Jalbevik.lang));
        searchLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        searchInputPanel.add(searchLabel);

        searchField.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        searchField.addKeyListener(new PermissionGroupEditKeyAdapter(this));
        searchInputPanel.add(searchField);

        filterCombo.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        filterCombo.addActionListener(new PermissionGroupEditActionListener(this));
        filterCombo.setBackground(Color.WHITE);
        searchInputPanel.add(filterCombo);

        searchLabel.setBounds(0,0,(int)(60*scale),(int)(30*scale));
        searchField.setBounds((int)(70*scale),0,(int)(240*scale),(int)(30*scale));
        filterCombo.setBounds((int)(320*scale), 0, (int)(100*scale), (int)(30*scale));
        // The items are translated, and searchTree passes the selected item's displayed text on as
        // the operator.
        filterCombo.addItem(SQLiteAPI.getTranslate("AND", Jalbevik.lang));
        filterCombo.addItem(SQLiteAPI.getTranslate("OR", Jalbevik.lang));

        JLabel seriesListLabel = new JLabel(SQLiteAPI.getTranslate("Series List", Jalbevik.lang) + ":");
        seriesListLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        searchInputPanel.add(seriesListLabel);

        seriesListLabel.setBounds(0, (int)(36*scale), (int)(100*scale), (int)(30*scale));
        searchArea.add(searchInputPanel);

        JPopupMenu treePopupMenu = new JPopupMenu();
        treePopupMenu.setBounds(0,0,(int)(200*scale),(int)(50*scale));
        treePanel.add(treePopupMenu);


        //////////////////////////////////////////table/////////////////////////////////////////////
        tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));

        // Columns 0, 1 and 2 are headed below; savePermissionGroup reads columns 0 and 2, and
        // loadPermissions fills all three.
        this.table = new PermissionGroupEditTable(this, 0, 3);
        // With the row sorter, view and model indices can differ. getValueAt uses view order, so
        // copying and saving follow the current sort, while removal converts the indices to model
        // order first.
        table.setAutoCreateRowSorter(true);
        table.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        table.addKeyListener(new PermissionKeyAdapter(this));
        table.addMouseListener(new PermissionPopupAdapter(this));

        TableColumnModel tableColumnModel = table.getColumnModel();
        tableColumnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Symbol/Folder", Jalbevik.lang));
        tableColumnModel.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Description", Jalbevik.lang));
        tableColumnModel.getColumn(2).setHeaderValue(SQLiteAPI.getTranslate("Code Type", Jalbevik.lang));

        tableColumnModel.getColumn(0).setPreferredWidth((int)(200*scale));
        tableColumnModel.getColumn(1).setPreferredWidth((int)(200*scale));
        tableColumnModel.getColumn(2).setPreferredWidth((int)(150*scale));
        table.setRowHeight(table.getRowHeight() + (int)(5*scale));
        table.setDefaultRenderer(String.class, new WrapTableCellRenderer());

        table.setRowSelectionAllowed(true);
        table.getTableHeader().setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setTransferHandler(new TableTransferHandler(true, false, true));

        JScrollPane jScrollPaneForTable = new JScrollPane(table);
        jScrollPaneForTable.setBounds(0, 0, (int)(730*scale), (int)(650*scale));
        table.setFillsViewportHeight(true);
        tablePanel.add(jScrollPaneForTable);


        // This menu holds only the remove item, and showPopupMenu shows it and enables or disables
        // that item.
        popupMenu.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        tablePanel.add(popupMenu);
        popupMenu.setBounds(0,0,(int)(165*scale),(int)(100*scale));

        removeItem = new JMenuItem(SQLiteAPI.getTranslate("Remove Symbols", Jalbevik.lang));
        removeItem.addActionListener(new PermissionDeleteAction(this));
        popupMenu.add(removeItem);
        removeItem.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));


        headerPanel.setLayout(null);

        JPanel inputPanel = new JPanel();
        inputPanel.setBackground(colorBG2);


        inputPanel.setBackground(colorBG2);
        inputPanel.setBounds(0,0,(int)(1390*scale),(int)(100*scale));
        inputPanel.setLayout(null);



        JLabel groupCodeLabel = new JLabel(SQLiteAPI.getTranslate("Permission Group Code", Jalbevik.lang));
        groupCodeLabel.setBounds(0,0,(int)(200*scale),(int)(30*scale));
        inputPanel.add(groupCodeLabel);
        groupCodeLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        this.codeField =new JTextField();
        codeField.setBounds((int)(200*scale),0,(int)(220*scale),(int)(30*scale));
        inputPanel.add(codeField);
        codeField.setColumns(10);
        codeField.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

        JLabel groupDescriptionLabel=new JLabel(SQLiteAPI.getTranslate("Group Description", Jalbevik.lang));
        groupDescriptionLabel.setBounds((int)(670*scale),0,(int)(200*scale),(int)(30*scale));
        inputPanel.add(groupDescriptionLabel);
        groupDescriptionLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        descriptionField =new JTextField();
        descriptionField.setColumns(10);
        descriptionField.setBounds((int)(870*scale),0,(int)(220*scale),(int)(30*scale));
        inputPanel.add(descriptionField);
        descriptionField.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

        activeCheckBox = new JCheckBox(SQLiteAPI.getTranslate("Active", Jalbevik.lang));

        activeCheckBox.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        activeCheckBox.setBounds((int)(1110*scale),0,(int)(100*scale),(int)(30*scale));
        inputPanel.add(activeCheckBox);
        headerPanel.add(inputPanel);


        buttonPanel.setLayout(null);

        JPanel actionButtons = new JPanel();
        actionButtons.setBackground(colorBG2);


        actionButtons.setBackground(colorBG2);
        actionButtons.setBounds(0,0,(int)(250*scale),(int)(50*scale));
        actionButtons.setLayout(null);

        saveButton.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        saveButton.addActionListener(new PermissionCloseAction(this));
        actionButtons.add(saveButton);

        cancelButton.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        cancelButton.addActionListener(new PermissionStopAction(this));
        actionButtons.add(cancelButton);

        saveButton.setFocusPainted(false);
        cancelButton.setFocusPainted(false);

        saveButton.setBounds(0,0,(int)(100*scale),(int)(30*scale));
        cancelButton.setBounds((int)(120*scale),0,(int)(100*scale),(int)(30*scale));
        buttonPanel.add(actionButtons);


        // The header fields start from the constructor arguments; the checkbox gets 15-by-15
        // scaled icons for its unchecked, hover and checked states.
        codeField.setText(groupCode);
        descriptionField.setText(groupDescription);
        activeCheckBox.setIcon(resizeIcon(new ImageIcon(basePath + "unchecked.png"),(int)(15*scale),(int)(15*scale)));
        activeCheckBox.setRolloverIcon(resizeIcon(new ImageIcon(basePath + "hoverchecked.png"),(int)(15*scale),(int)(15*scale)));
        activeCheckBox.setSelectedIcon(resizeIcon(new ImageIcon(basePath + "checked.png"),(int)(15*scale),(int)(15*scale)));
        activeCheckBox.setSelected(active);

        // An empty code leaves the table empty. A null groupCode throws here because equals is
        // called on it.
        if (!groupCode.equals("")){
            loadPermissions(groupCode);
        }

        this.groupId=groupId;
        // Being modal, setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);



    }

    /**
     * Runs TreeThread2 and joins it, so the tree is fully loaded before the method goes on. If the
     * wait is interrupted, the stack trace is printed and the filter setup still runs.
     */
    final void loadTree() {

        String wholePath = tmpPath;
        treeThread = new TreeThread2(tree, wholePath);
        treeThread.stop = false;
        treeThread.start();

        try {
            treeThread.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();

        }

        {

            // The predicate lowercases only the node text, so a match needs u already in lower
            // case: a node named "Gold" matches "gol" but not "GOL". FileStore nodes are matched
            // on their entry name and all other nodes on toString().
            if (local_db.equals("")) {
                treeFilter = TreeFilterDecorator.decorate(tree, new BiPredicate<Object, String>() {
                    @Override
                    public boolean test(Object t, String u) {
                        if (t instanceof FileStore) {
                            FileStore fs = (FileStore) t;
                            return fs.entry.name.toLowerCase().contains(u);
                        } else {
                            return t.toString().toLowerCase().contains(u);
                        }
                    }
                });
            }
        }
    }
    /**
     * Reads a row array from the web service or from SQLite and appends the first three entries of
     * each row as Symbol/Folder, Description and Code Type. Any further entries are ignored, and
     * an empty array adds no rows.
     */
    private void loadPermissions(String groupName) {
        String[][] TABLE;

       if(local_db.equals("")){
          TABLE= WebServiceOps.getOpPermissionGroupList(groupName);
        }
        else{
          TABLE= SQLiteAPI.getOpPermissionGroupList(groupName);
        }

        Vector<String> rowData;

        for (int i=0; i<=TABLE.length-1; i++) {
            rowData = new Vector<>();
            // Prints each row's first value to standard output.
            System.out.println(TABLE[i][0]);
            rowData.add(TABLE[i][0]); // Symbol/Folder
            rowData.add(TABLE[i][1]); // Description
            rowData.add(TABLE[i][2]); // Code Type
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            model.addRow(rowData);

        }
    }

    /**
     * Removes the selected rows from the model, converting view indices to model indices first.
     */
    static void removeSelectedRows(FrmPermissionGroupEdit dialog) {
        int[] selectedRows = dialog.table.getSelectedRows();
        // Selected rows are view indices; the row sorter may order them differently from the model
        int[] modelRows = new int[selectedRows.length];
        for (int i = 0; i < selectedRows.length; i++) {
            modelRows[i] = dialog.table.convertRowIndexToModel(selectedRows[i]);
        }
        // The model indices are sorted and then removed from the highest down, so earlier removals
        // do not shift the rows still to be removed. For model rows 2 and 5, row 5 goes first;
        // removing row 2 first would move the old row 5 to index 4 and delete the wrong row.
        Arrays.sort(modelRows);
        for (int i = modelRows.length - 1; i >= 0; i--) {
            DefaultTableModel model = (DefaultTableModel) dialog.table.getModel();
            model.removeRow(modelRows[i]);
        }
    }

    /**
     * A blank code or a blank description shows a message box and returns with the dialog still
     * open. Otherwise the group is saved, the dialog is disposed and
     * PanelPermissionGroupMain.loadlist() is called.
     */
    static void savePermissionGroup(FrmPermissionGroupEdit dialog) {
        if (dialog.codeField.getText().equals("")) {
            new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
                    SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
                    SQLiteAPI.getTranslate("Permission Group Code cannot be blank!", Jalbevik.lang), false, 250, 150);
            return;
        }
        if (dialog.descriptionField.getText().equals("")) {
            new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
                    SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
                    SQLiteAPI.getTranslate("Group Description cannot be blank!", Jalbevik.lang), false, 250, 150);
            return;
        }
        // Table values are joined with "!|%", the group's fields with "%|!"
        String itemSeparator = "!|%";
        StringJoiner symbols = new StringJoiner(itemSeparator);
        StringJoiner codeTypes = new StringJoiner(itemSeparator);
        String fieldSeparator = "%|!";
        // Rows are read in view order, so the saved lists follow the table's current sort. For
        // code "G1", description "Admins", checked, id 7 and rows A/X and B/Y, data is
        // "G1%|!Admins%|!true%|!7%|!A!|%B%|!X!|%Y". An empty table ends the string with "%|!%|!".
        int rowCount = dialog.table.getRowCount();
        for (int i = 0; i <= rowCount - 1; i++) {
            symbols.add(dialog.table.getValueAt(i, 0).toString());
            codeTypes.add(dialog.table.getValueAt(i, 2).toString());
        }
        String symbolList = symbols.toString();
        String codeTypeList = codeTypes.toString();
        String data = dialog.codeField.getText() + fieldSeparator + dialog.descriptionField.getText() + fieldSeparator
                + dialog.activeCheckBox.isSelected() + fieldSeparator + dialog.groupId + fieldSeparator + symbolList
                + fieldSeparator + codeTypeList;
        // The web service receives the single joined string, while SQLite receives the fields as
        // separate arguments with only the two lists still joined.
        if (local_db.equals("")) {
            WebServiceAPI.opAddPermissionGroup(data, "group");
        } else {
            SQLiteAPI.opAddPermissionGroup(dialog.codeField.getText(), dialog.descriptionField.getText(),
                    dialog.activeCheckBox.isSelected(), dialog.groupId, symbolList, codeTypeList);
        }
        dialog.dispose();
        PanelPermissionGroupMain.loadlist();
    }

    /**
     * Stops and drops the stored thread from the previous search, then reloads the tree so each
     * search starts from the full tree. It then starts a TreeInternalThread with the upper-cased
     * text and the selected operator.
     */
    static void searchTree(FrmPermissionGroupEdit dialog) {
        if (dialog.threads.size() > 0) {
            ((TreeInternalThread) dialog.threads.get(0)).stop();
            dialog.threads.remove(0);
        }
        String searchText = dialog.searchField.getText().toUpperCase();
        String operator = dialog.filterCombo.getSelectedItem().toString();
        dialog.loadTree();
        TreeInternalThread thread = new TreeInternalThread(dialog.tree, "group", searchText, operator);
        // The thread is started even for empty text, but it is stored only for non-empty text, so
        // a thread started with empty text is never stopped by a later search.
        if (!searchText.equals("")) {
            dialog.threads.add(thread);
        }
        thread.start();
    }

    /**
     * Builds tab-separated text with one line per selected row, in selection order, and wraps
     * every cell in double quotes. A row holding A, Desc and X becomes "A", "Desc" and "X"
     * separated by tabs, and a null cell becomes "null" through string concatenation.
     */
    static void copySelectedRows(FrmPermissionGroupEdit dialog) {
        int[] selectedRows = dialog.table.getSelectedRows();
        StringJoiner rows = new StringJoiner("\n");
        for (int i = 0; i <= selectedRows.length - 1; i++) {
            StringJoiner cells = new StringJoiner("\t");
            for (int column = 0; column <= dialog.table.getColumnCount() - 1; column++) {
                cells.add("\"" + dialog.table.getValueAt(selectedRows[i], column) + "\"");
            }
            rows.add(cells.toString());
        }
        ClipBoard.setClipboard(rows.toString());
    }

    /**
     * The menu is always shown at the click point; its remove item is enabled only when at least
     * one row is selected.
     */
    static void showPopupMenu(FrmPermissionGroupEdit dialog, MouseEvent event) {
        dialog.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        if (dialog.table.getSelectedRows().length == 0) {
            dialog.removeItem.setEnabled(false);
            return;
        }
        dialog.removeItem.setEnabled(true);
    }



}
