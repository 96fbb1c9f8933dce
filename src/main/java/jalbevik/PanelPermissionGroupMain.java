/*
 * Builds a Swing panel that lists permission groups in a sortable, filterable table and lets the
 * user add, edit, delete or grant them through a right-click menu. The constructor lays out the
 * header, table and close button with absolute bounds scaled by scale, wires key, mouse and menu
 * listeners, starts Excel selection listening and fills the table through loadlist. The table is
 * static, so loadlist and the static helpers act on the table of the most recently built panel.
 * Edit, grant and delete read the first selected row and take the hidden id from model column 3.
 * Delete reloads the list afterwards.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

@SuppressWarnings({"serial", "unchecked", "rawtypes"})
public class PanelPermissionGroupMain extends JPanel {
    // Copied from FrmUsersAndPermissions in the constructor and passed to
    // excelEvent.selectionListen; being static, each new panel overwrites them.
    private static String workbookName="";
    private static String addinName="";

    JDialog dialog;
    // Static so that loadlist and the static helpers can reach it; loadlist fills the model's four
    // columns in the order name, description, active flag, id, while the view shows only the first
    // three.
    static JTable table;

    // Installed on the table in the constructor; filterTable sets or clears its row filter.
    TableRowSorter rowSorter;
    JLabel statusLabel = new JLabel("");
    // filterTable removes the row filter whenever this is empty, whatever text it is given.
    String filterText = "";
    // Created in the constructor with a 2000 ms delay and PermissionGroupClearFilterListener as
    // its action; it is not started here.
    Timer refreshTimer;

    // Every bound, width and font size in the panel is multiplied by this factor, e.g. the 670 by
    // 560 panel at scale 1.2 becomes 804 by 672.
    private float scale = CommonMethods.getScale2(1650);

    private JButton closeButton = new JButton(SQLiteAPI.getTranslate("Close", Jalbevik.lang));

    JPopupMenu popupMenu = new JPopupMenu();
    JMenuItem addMenuItem = new JMenuItem(SQLiteAPI.getTranslate("Add Permission Group", Jalbevik.lang));
    JMenuItem editMenuItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Permission Group", Jalbevik.lang));
    JMenuItem deleteMenuItem = new JMenuItem(SQLiteAPI.getTranslate("Delete Permission Group", Jalbevik.lang));
    JMenuItem grantMenuItem = new JMenuItem(SQLiteAPI.getTranslate("Grant Users Permission", Jalbevik.lang));


    ExcelEventCom4j excelEvent = new ExcelEventCom4j();

    public PanelPermissionGroupMain(JDialog dialog2) {
        dialog = dialog2;
        addinName=FrmUsersAndPermissions.addinname;
        workbookName=FrmUsersAndPermissions.workbookname;
        String workbooktitle=FrmUsersAndPermissions.workbooktitle;

        this.setBounds(0, 0, (int) (670.0f * scale),
                (int) (560.0f * scale));
        this.setLayout(null);
        this.setBackground(CColor.colorBG2);

        JPanel headerPanel = new JPanel();
        headerPanel.setBackground(CColor.colorBG2);
        headerPanel.setLocation((int) (20.0f * scale), (int) (20.0f * scale));
        headerPanel.setSize((int) (630.0f * scale),
                (int) (50.0f * scale));

        JPanel tablePanel = new JPanel();
        tablePanel.setBounds((int) (20.0f * scale), (int) (75.0f * scale),
                (int) (630.0f * scale),
                (int) (400.0f * scale));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBounds((int) (350.0f * scale), (int) (480.0f * scale),
                (int) (280.0f * scale),
                (int) (50.0f * scale));
        buttonPanel.setBackground(CColor.colorBG2);

        this.add(headerPanel);
        this.add(tablePanel);
        this.add(buttonPanel);

        tablePanel.setLayout(null);

        // The listeners below receive this panel so they can call its methods and the static
        // helpers.
        final PanelPermissionGroupMain me = this;
        table = new PermissionGroupTable(me, 0, 4);
        table.setAutoCreateRowSorter(true);
        table.getTableHeader().setReorderingAllowed(false);
        table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        table.addKeyListener(new PermissionGroupKeyListener(me));
        table.addMouseListener(new PermissionGroupMouseListener(me));

        // Replaces the sorter made by setAutoCreateRowSorter with one kept in rowSorter, so
        // filterTable sets filters on the same sorter the table uses.
        me.rowSorter = new TableRowSorter<>(table.getModel());
        table.setRowSorter(me.rowSorter);

        TableColumnModel cmodel = table.getColumnModel();
        cmodel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Permission Group", Jalbevik.lang));
        cmodel.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Description", Jalbevik.lang));
        cmodel.getColumn(2).setHeaderValue(SQLiteAPI.getTranslate("Active", Jalbevik.lang));
        cmodel.getColumn(0).setPreferredWidth((int) (150.0f * scale));
        cmodel.getColumn(1).setPreferredWidth((int) (350.0f * scale));
        cmodel.getColumn(2).setPreferredWidth((int) (80.0f * scale));
        // column 3 holds the permission group id; it stays in the model but is not shown
        table.removeColumn(cmodel.getColumn(3));
        table.setRowHeight(table.getRowHeight() + 5);

        // String cells use the wrapping renderer, and the Boolean renderer for the Active column
        // is made opaque on the next line so its background is painted.
        table.setDefaultRenderer(String.class, new WrapTableCellRenderer());
        ((JComponent) table.getDefaultRenderer(Boolean.class)).setOpaque(true);

        table.setRowSelectionAllowed(true);
        table.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), me.scale));
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        final JScrollPane scroll = new JScrollPane(table);
        scroll.setBounds(0, 0, (int) (630.0f * me.scale),
                (int) (400.0f * me.scale));
        table.setFillsViewportHeight(true);
        tablePanel.add(scroll);

        // The popup is shown only through showPopupMenu; each of its items calls back into this
        // panel through its listener.
        popupMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        tablePanel.add(popupMenu);
        popupMenu.setBounds(0, 0, (int) (165.0f * scale),
                (int) (100.0f * scale));
        addMenuItem.addActionListener(new PermissionGroupAddListener(this));
        popupMenu.add(addMenuItem);
        editMenuItem.addActionListener(new PermissionGroupEditListener(this));
        popupMenu.add(editMenuItem);
        deleteMenuItem.addActionListener(new PermissionGroupDeleteListener(this));
        popupMenu.add(deleteMenuItem);
        grantMenuItem.addActionListener(new PermissionGroupGrantListener(this));
        popupMenu.add(grantMenuItem);

        addMenuItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        editMenuItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        deleteMenuItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        grantMenuItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));

        headerPanel.setLayout(null);
        JPanel headerBackPanel = new JPanel();
        headerBackPanel.setBackground(CColor.colorBG2);
        headerPanel.add(headerBackPanel);
        JLabel headerText = new JLabel(SQLiteAPI.getTranslate("Permission Group", Jalbevik.lang));
        headerText.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        headerText.setBounds(0, 0, (int) (155.0f * scale),
                (int) (30.0f * scale));
        headerPanel.add(headerText);
        statusLabel.setForeground(Color.BLUE);
        statusLabel.setBounds(0, (int) (40.0f * scale), (int) (630.0f * scale),
                (int) (15.0f * scale));
        headerPanel.add(statusLabel);

        buttonPanel.setLayout(null);
        JPanel buttonPanel1 = new JPanel();
        buttonPanel1.setBackground(CColor.colorBG2);
        buttonPanel1.setBounds(0, 0, (int) (280.0f * me.scale),
                (int) (50.0f * me.scale));
        buttonPanel1.setLayout(null);
        buttonPanel1.add(me.closeButton);
        me.closeButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), me.scale));
        me.closeButton.addActionListener(new ExitApplicationListener(me));
        buttonPanel1.add(me.closeButton);

        me.closeButton.setFocusPainted(false);
        me.closeButton.setBounds((int) (150.0f * me.scale), (int) (10.0f * me.scale),
                (int) (100.0f * me.scale),
                (int) (30.0f * me.scale));
        buttonPanel.add(buttonPanel1);

        // A failure to start Excel selection listening is only printed; the panel is still built
        // and loaded.
        try {
            excelEvent.selectionListen(workbookName, addinName, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the table is assigned above, because loadlist reads the static table.
        loadlist();

        refreshTimer = new Timer(2000, new PermissionGroupClearFilterListener(this));
    }

    // Clears all rows, then refreshes local_db for the company: an empty link loads the list from
    // the web service, otherwise from SQLite. Each record becomes name, description, active flag
    // and id; the flag is true only for "t" or "1", so "f", "0" or "true" give false. A null list
    // leaves the table empty.
    public static void loadlist() {
        ((DefaultTableModel) table.getModel()).setRowCount(0);
        String[][] list = null;
        FrmUsersAndPermissions.local_db=WebServiceOps.getOpLocalLink(FrmUsersAndPermissions.companyid);
        if ((FrmUsersAndPermissions.local_db).equals("")) {
            list = WebServiceOps.getOpPermissionList();
        } else {
            list = SQLiteAPI.getOpPermissionList();
        }
        if (list != null) {
            for (int c = 0; c <= list.length - 1; c++) {
                Vector row = new Vector();
                row.add(list[c][0]);
                row.add(list[c][1]);
                if (list[c][2].equals("t") || list[c][2].equals("1")) {
                    row.add(true);
                } else {
                    row.add(false);
                }
                row.add(list[c][3]);
                ((DefaultTableModel) table.getModel()).addRow(row);
            }
        }
    }

    public void editPermissionGroup() {
        float dialog_scale = CommonMethods.getScale2(1450);
        String id1 = "";
        // Expects a selected row; showPopupMenu enables this item only when one exists. With
        // several rows selected, getSelectedRow gives the first, as a view index in the sorted and
        // filtered table.
        id1 = table.getValueAt(table.getSelectedRow(), 0).toString();
        String id2 = "";
        id2 = table.getValueAt(table.getSelectedRow(), 1).toString();
        boolean id3 = false;
        // The Active column holds Boolean values put there by loadlist, so the cast unboxes
        // directly.
        id3 = (boolean) table.getValueAt(table.getSelectedRow(), 2);
        int id4 = 0;
        // The id sits in model column 3, which was removed from the view, so the view row is
        // converted to a model row before the id is read and parsed.
        id4 = Integer.parseInt((String) (table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 3)));
        System.out.println(id4);

        // The dialog is 1450 by 880, scaled by a factor computed for a width of 1450 rather than
        // by this panel's scale.
        FrmPermissionGroupEdit f = new FrmPermissionGroupEdit(id1, id2, id3,id4);
        f.getContentPane().setLayout(null);
        f.setSize((int) (1450.0f * dialog_scale), (int) (880.0f * dialog_scale));
        f.setLocation(FrmUsersAndPermissions.f.getLocation());
        f.setVisible(true);
        f.setModal(true);
    }

    public void grantPermissionGroup() {
        String id1 = "";
        id1 = table.getValueAt(table.getSelectedRow(), 0).toString();
        String id2 = "";
        id2 = table.getValueAt(table.getSelectedRow(), 1).toString();

        int id4 = 0;
        // Same id lookup as editPermissionGroup; the grant dialog is sized with the panel's own
        // scale instead of a separate dialog scale.
        id4 = Integer.parseInt((String) (table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 3)));

        FrmPermissionGroupGrant f = new FrmPermissionGroupGrant(id1, id2,id4);
        f.getContentPane().setLayout(null);
        f.setSize((int) (1050.0f * scale), (int) (880.0f * scale));
        f.setLocation(FrmUsersAndPermissions.f.getLocation());
        f.setVisible(true);
        f.setModal(true);
    }

    public void addPermissionGroup() {
        float dialog_scale = CommonMethods.getScale2(1450);
        // Opens the same edit dialog with an empty name and description, active set and id -1,
        // since no row is involved.
        FrmPermissionGroupEdit f = new FrmPermissionGroupEdit("", "", true,-1);
        f.getContentPane().setLayout(null);
        f.setSize((int) (1450.0f * dialog_scale), (int) (880.0f * dialog_scale));
        f.setLocation(FrmUsersAndPermissions.f.getLocation());
        f.setVisible(true);
        f.setModal(true);
    }

    public void deletePermissionGroup() {
        String id1 = "";
        id1 = table.getValueAt(table.getSelectedRow(), 0).toString();
        // Asks for confirmation, naming the group from view column 0 of the selected row.
        String result = (new QuestionBox(dialog, CommonMethods.getMonitorPoint(100, 100), 
        		SQLiteAPI.getTranslate("Delete Permission Group", Jalbevik.lang), 
        		SQLiteAPI.getTranslate("Are you sure you want to delete the", Jalbevik.lang) + " \n " 
        				+ SQLiteAPI.getTranslate("permission group", Jalbevik.lang) + " '" + id1 + "'?", true)).getSelectionValue();
        // Only the exact value "Yes" from the question box deletes; any other answer does nothing.
        if (result.equals("Yes")) {
            int id4 = 0;
            id4 = Integer.parseInt((String) (table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 3)));
            String querystring="";
            // The web request joins name and id with the separator "%|!", e.g. group "Admins" with
            // id 7 gives "Admins%|!7"; the local SQLite branch deletes by the id alone.
            querystring=id1+"%|!"+id4;
            if ((FrmUsersAndPermissions.local_db).equals("")) {
                WebServiceAPI.opEditPermissionGroup(querystring, "delpermissiongroup");
            } else {
                SQLiteAPI.opDeletePermissionGroup(id4);
            }
            // Reloads from the source chosen by local_db so the table reflects the deletion.
            loadlist();
        }
    }

    // copies the selected rows as tab separated, quoted values
    static void copySelectionToClipboard(PanelPermissionGroupMain main) {
        // Selected rows and getColumnCount are view values, so the hidden id is left out and rows
        // follow the current sort order. A row Admins, All rights, true becomes the three quoted
        // values "Admins", "All rights" and "true" joined by tabs.
        int[] selectedRows = table.getSelectedRows();
        StringJoiner rows = new StringJoiner("\n");
        for (int i = 0; i <= selectedRows.length - 1; i++) {
            StringJoiner cells = new StringJoiner("\t");
            for (int col = 0; col <= table.getColumnCount() - 1; col++) {
                cells.add("\"" + table.getValueAt(selectedRows[i], col) + "\"");
            }
            rows.add(cells.toString());
        }
        ClipBoard.setClipboard(rows.toString());
    }

    // filters on the first two columns; an invalid pattern leaves the filter unchanged
    static void filterTable(PanelPermissionGroupMain main, String text) {
        // Each regex filter matches when the pattern is found anywhere in its column, case
        // sensitive, so text "adm" keeps rows whose name or description contains "adm"; the OR
        // filter keeps a row if either column matches.
        ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);
        try {
            filters.add(RowFilter.regexFilter(text, 0));
            filters.add(RowFilter.regexFilter(text, 1));
        } catch (PatternSyntaxException e) {
            return;
        }
        RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
        // Clearing depends on main.filterText rather than the text argument: while filterText is
        // empty, any filter is removed.
        if (main.filterText.equals("")) {
            main.rowSorter.setRowFilter(null);
            return;
        }
        main.rowSorter.setRowFilter(filter);
    }

    // Shows the menu at the click point, then keeps Add enabled always and enables Edit, Delete
    // and Grant only when at least one row is selected.
    static void showPopupMenu(PanelPermissionGroupMain main, MouseEvent event) {
        main.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        if (table.getSelectedRows().length == 0) {
            main.addMenuItem.setEnabled(true);
            main.editMenuItem.setEnabled(false);
            main.deleteMenuItem.setEnabled(false);
            main.grantMenuItem.setEnabled(false);
            return;
        }
        main.addMenuItem.setEnabled(true);
        main.editMenuItem.setEnabled(true);
        main.deleteMenuItem.setEnabled(true);
        main.grantMenuItem.setEnabled(true);
    }
}
