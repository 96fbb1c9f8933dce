/*
 * Builds the dialog panel that lists the user's dashboard groups and lets the user add, rename and
 * delete groups and assign dashboards to them. The table's model holds the group name in column 0
 * and the group id in column 1, but only the name is shown. The popup menu items and the close
 * button are wired to listener classes that call back into this panel's public methods. Each
 * change is sent to the web service, then the table is reloaded with loadlist and the dashboard
 * selector in DashBoardMenu is rebuilt from a fresh group list. The table and parent dialog are
 * static, so the newest instance replaces them for all the static helpers.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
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

public class FrmDashboardMain extends JPanel {

    /**
     * Declared but never assigned here.
     */
    DialogPanel        dialog;
    /**
     * Static, so the constructor of each new panel replaces the dialog that all instances use as
     * owner for their message and input boxes.
     */
    static JDialog parent;
    /**
     * Static so that loadlist and the static helpers can reach it without an instance; a new panel
     * replaces the table for all of them.
     */
    static JTable table;
    /**
     * Set as the table's sorter in the constructor, replacing the one made by
     * setAutoCreateRowSorter; applyFilter puts its row filters here.
     */
    TableRowSorter rowSorter;
    JLabel statusLabel=new JLabel("");
    /**
     * applyFilter compares this field, not its text argument, with the empty string to decide
     * whether to clear the filter.
     */
    String searchText="";
    Timer refreshTimer;
    
    /**
     * Every pixel size and font size in this panel is multiplied by this factor.
     */
    private float scale = CommonMethods.getScale2(1650); 
    private JButton   closeButton = new JButton(SQLiteAPI.getTranslate("Close", Jalbevik.lang));
    JPopupMenu popupMenu = new JPopupMenu();
    JMenuItem addGroupItem = new JMenuItem(SQLiteAPI.getTranslate("Add Dashboard Group", Jalbevik.lang));
    JMenuItem renameGroupItem = new JMenuItem(SQLiteAPI.getTranslate("Rename Dashboard Group", Jalbevik.lang));
    JMenuItem deleteGroupItem = new JMenuItem(SQLiteAPI.getTranslate("Delete Dashboard Group", Jalbevik.lang));
    JMenuItem assignDashboardsItem = new JMenuItem(SQLiteAPI.getTranslate("Assign Dashboards", Jalbevik.lang));
    
    public FrmDashboardMain(JDialog parent) {
    	
    	this.parent = parent;
    	parent.setName("DBInactive");

    	CommonMethods.setLookFeel("Nimbus");
        this.setBounds(0, 0, (int)(370*scale), (int)(460*scale));
        this.setLayout(null);
        JPanel jP = new JPanel();
        jP.setLocation((int)(20 * scale), (int)(20 * scale));
        jP.setSize((int)(330 * scale), (int)(50 * scale));
       
        
        JPanel panel = new JPanel();
        panel.setBounds((int)(20 * scale), (int)(75 * scale), (int)(330 * scale), (int)(300 * scale));
        JPanel jP2 = new JPanel();
        jP2.setBounds((int)(50 * scale), (int)(400 * scale), (int)(280 * scale), (int)(50 * scale));
        
        this.add(jP);
        this.add(panel);
        this.add(jP2);
        
       panel.setLayout(null);
        table = new DashboardMainTable(this, 0, 2);
        table.setAutoCreateRowSorter(true);
        table.getTableHeader().setReorderingAllowed(false);
        table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        table.addKeyListener(new DashboardMainFilterKeyListener(this));
        table.addMouseListener(new DashboardMainMouseListener(this));
        // Must come after setAutoCreateRowSorter, because setRowSorter replaces the automatic
        // sorter with this one, which applyFilter later filters.
        rowSorter=new TableRowSorter<>(table.getModel());
        table.setRowSorter(rowSorter);
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Dashboard Group", Jalbevik.lang));
        columnModel.getColumn(0).setPreferredWidth((int)(300 * scale));
        table.removeColumn(columnModel.getColumn(1)); // the group id column stays in the model only
        int fh = table.getRowHeight();
        // Adds 5 scaled pixels to the default row height, so a default of 16 at scale 1.0 becomes
        // 21.
        table.setRowHeight(fh+=(int)(5 * scale));
        table.setDefaultRenderer(Object.class, new WrapTableCellRenderer());
        table.setRowSelectionAllowed(true);
        table.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        JScrollPane jTableScrollPane = new JScrollPane(table);
        jTableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jTableScrollPane.setBounds(0, 0, (int)(330 * scale), (int)(300 * scale));
        table.setFillsViewportHeight(true);
        table.setBounds(0, 0, (int)(330 * scale), (int)(300 * scale));
        panel.add(jTableScrollPane);
        
        
        popupMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        panel.add(popupMenu);
        popupMenu.setBounds(0, 0, (int)(165 * scale), (int)(100 * scale));
        
        addGroupItem.addActionListener(new DashboardGroupAddListener(this));
        popupMenu.add(addGroupItem);
        
        renameGroupItem.addActionListener(new DashboardGroupRenameListener(this));
        popupMenu.add(renameGroupItem);
        
        deleteGroupItem.addActionListener(new DashboardGroupDeleteListener(this));
        popupMenu.add(deleteGroupItem);
        
        assignDashboardsItem.addActionListener(new DashboardGroupEditListener(this));
        popupMenu.add(assignDashboardsItem);
        
        addGroupItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        renameGroupItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        deleteGroupItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        assignDashboardsItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        
        jP.setLayout(null);
        JPanel jP3 = new JPanel();
        jP.add(jP3);
        
        JLabel jl = new JLabel("");
        jl.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        jl.setBounds(0, 0, (int)(155 * scale), (int)(30 * scale));
        jP.add(jl);
        jl.setForeground(CColor.colorFG);
        jP.setBackground(CColor.colorBG2);
        statusLabel.setForeground(CColor.colorBG5);
        statusLabel.setBounds(0, (int)(20 * scale), (int)(330 * scale), (int)(30 * scale));
        statusLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        jP.add(statusLabel);
    
        jP2.setLayout(null);
        JPanel jP5 = new JPanel();
        jP5.setBounds(0, 0, (int)(280 * scale), (int)(50 * scale));
        jP5.setLayout(null);
        jP5.setBackground(CColor.colorBG2);
        // Swing components take their UI delegate from the look and feel active when they are
        // created, so the close button is rebuilt under Metal and Nimbus is restored straight
        // after.
        CommonMethods.setLookFeel("Metal");
        closeButton = new JButton(SQLiteAPI.getTranslate("Close", Jalbevik.lang));
        CommonMethods.setLookFeel("Nimbus");
        jP5.add(closeButton);
        closeButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        closeButton.addActionListener(new DashboardMainCloseListener(this));
        jP5.add(closeButton);
        closeButton.setFocusPainted(false);
        closeButton.setBounds((int)(150 * scale), (int)(10 * scale), (int)(100 * scale), (int)(30 * scale));
        jP2.add(jP5);
        
        // The table is filled before the timer exists; the timer fires its listener every 2000 ms
        // once it is started.
        loadlist();
        refreshTimer = new Timer(2000, new DashboardMainFilterClearListener(this));
        this.validate();
    }
	
  
    /**
     * Static so it can be called from any instance, even though it works only on the shared static
     * table.
     */
    public static void loadlist(){
		((DefaultTableModel) table.getModel()).setRowCount(0);
		// Each entry holds the group path at index 0 and the group id at index 1; an empty array
		// leaves the table empty.
		String w[][]=WebServiceOps.getOpUserDashBoardGroup();
	    for(int i=0;i<=w.length-1;i++){
	       Vector update = new Vector();
	       // Takes the part after the last slash, cuts it at the first dot, then decodes %5C and
	       // %2F; decoding comes last so that an encoded slash does not split the name, e.g.
	       // "groups/Sales%2FEast.json" gives "Sales%2FEast" and then "Sales/East".
	       update.add(w[i][0].split("\\/",-1)[w[i][0].split("\\/",-1).length-1].split("\\.",-1)[0].replace("%5C", "\\").replace("%2F", "/"));
	       update.add(w[i][1]);
           ((DefaultTableModel) table.getModel()).addRow(update);
	    }
	 }
   /**
    * Called from the add menu item; the input box opens at the mouse pointer.
    */
   public void addDashboardGroup() {
       CommonMethods.setLookFeel("Metal");
       String dashboardGroup = new InputBox(parent, MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("New Dashboard Group", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Dashboard Group", Jalbevik.lang), "").getSelectionValue();
       // A null value means the input box was dismissed, so nothing is sent or reloaded.
       if (dashboardGroup != null) {
          WebServiceAPI.opAddDashboardGroup(dashboardGroup);
          loadlist();
          
          CommonMethods.setLookFeel("Metal");
          
          // Rebuilds the selector from scratch: first the "-1" entry for all dashboards, then one
          // entry per group carrying its id and decoded name, in the order the service returns
          // them.
          DashBoardMenu.dashBoardSelector.removeAllItems();
          DashBoardMenu.dashBoardSelector.addItem(new SortableItem("-1", SQLiteAPI.getTranslate("All Dashboards", Jalbevik.lang)));
          
          String w[][] = WebServiceOps.getOpUserDashBoardGroup();
          for (int i = 0; i <= w.length - 1; i++) {
             Vector update = new Vector();
             // Same name decoding as in loadlist.
             dashboardGroup = w[i][0].split("\\/",-1)[w[i][0].split("\\/",-1).length - 1].split("\\.",-1)[0].replace("%5C", "\\").replace("%2F", "/");
             DashBoardMenu.dashBoardSelector.addItem(new SortableItem(w[i][1], dashboardGroup));
          }                
          CommonMethods.setLookFeel("Nimbus");
       }              
    }
    /**
     * Needs a selected row: convertRowIndexToModel fails on -1, which is why showPopupMenu
     * disables this action when nothing is selected.
     */
    public void deleteDashboardGroup() {
       CommonMethods.setLookFeel("Metal");
       
       // The view row is converted to a model row because sorting and filtering can reorder or
       // hide rows; the id is read from model column 1, which is absent from the view.
       String id = (String)table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 1);
       String dashboardGroup = (String)table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
       
       String choice = new QuestionBox(parent, CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Delete Dashboard Group", Jalbevik.lang), SQLiteAPI.getTranslate("Are you sure that you want to", Jalbevik.lang) + "\n" +
    		   SQLiteAPI.getTranslate("delete dashboard group", Jalbevik.lang) + " - " + dashboardGroup + "?", true).getSelectionValue();
       // Only the exact answer "Yes" deletes; any other answer leaves the group untouched.
       if (choice.equals("Yes")) {
          // The service response is kept and shown, translated, in the message box at the end.
          String response = WebServiceAPI.opDeleteDashboardGroup(id);
          
          CommonMethods.setLookFeel("Metal");
          
          loadlist();
          
          DashBoardMenu.dashBoardSelector.removeAllItems();
          DashBoardMenu.dashBoardSelector.addItem(new SortableItem("-1", SQLiteAPI.getTranslate("All Dashboards", Jalbevik.lang)));
          
          String w[][] = WebServiceOps.getOpUserDashBoardGroup();
          for (int i = 0; i <= w.length - 1; i++) {
             Vector update = new Vector();
             dashboardGroup = w[i][0].split("\\/",-1)[w[i][0].split("\\/",-1).length - 1].split("\\.",-1)[0].replace("%5C", "\\").replace("%2F", "/");
             DashBoardMenu.dashBoardSelector.addItem(new SortableItem(w[i][1], dashboardGroup));
          }
          
          CommonMethods.setLookFeel("Nimbus");
          
          MsgBox dialog = new MsgBox(parent, MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Delete Dashboard Group", Jalbevik.lang), SQLiteAPI.getTranslate(response, Jalbevik.lang), true, 350, 300);
       }                 
    }
    /**
     * Like deleteDashboardGroup, this reads the selected row's id and name and needs a selected
     * row.
     */
    public void renameDashboardGroup() {
       CommonMethods.setLookFeel("Metal");
       
       String id = (String)table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 1);
       String dashboardGroup = (String)table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
       
       // The input box starts with the current name filled in.
       String value = new InputBox(parent, MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Rename Dashboard Group", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Dashboard Group", Jalbevik.lang), dashboardGroup).getSelectionValue();
       
       if (value != null) {
          // The row is updated and then removed locally before the service call; loadlist then
          // rebuilds the table from the server either way.
          table.getModel().setValueAt(value, table.convertRowIndexToModel(table.getSelectedRow()), 0);
          ((DefaultTableModel) table.getModel()).removeRow(table.convertRowIndexToModel(table.getSelectedRow()));
          // Sends id and new name in one string joined by "@|+", e.g. id "7" and name "Ops" give
          // "7@|+Ops".
          String projectId = new String(id + "@|+" + value);
          String response = WebServiceAPI.opRenameDashboardGroup(projectId);
          
          loadlist();
          
          CommonMethods.setLookFeel("Metal");
          
          DashBoardMenu.dashBoardSelector.removeAllItems();
          DashBoardMenu.dashBoardSelector.addItem(new SortableItem("-1", SQLiteAPI.getTranslate("All Dashboards", Jalbevik.lang)));
          
          String w[][] = WebServiceOps.getOpUserDashBoardGroup();
          for (int i = 0; i <= w.length - 1; i++) {
             Vector update = new Vector();
             dashboardGroup = w[i][0].split("\\/",-1)[w[i][0].split("\\/",-1).length - 1].split("\\.",-1)[0].replace("%5C", "\\").replace("%2F", "/");
             DashBoardMenu.dashBoardSelector.addItem(new SortableItem(w[i][1], dashboardGroup));
          }
          
          CommonMethods.setLookFeel("Nimbus");
          
          MsgBox dialog = new MsgBox(parent, MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Rename Dashboard Group", Jalbevik.lang), SQLiteAPI.getTranslate(response, Jalbevik.lang), true, 350, 300);
       }
    }
    /**
     * Opens the assignment panel for the selected group in a modal, undecorated dialog placed over
     * the parent.
     */
    public void editUserDashboardGroup() {
       
       String id = (String)table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 1);
       String dashboardGroup = (String)table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 0);
       
       JFrame rootFrame = new JFrame();
       final JDialog d = new JDialog(parent, true);
       d.setSize((int)(550 * scale), (int)(600 * scale));
       d.setUndecorated(true);
       d.getContentPane().setLayout(null);
       d.toFront();
       parent.revalidate();
       d.setContentPane(new DashboardGroupPanel(this, d, id, dashboardGroup));
       d.setLocation(parent.getLocation());
       // Because the dialog is modal, this call blocks until it is closed, so the resizer below is
       // only set up afterwards.
       d.setVisible(true);
       
       ComponentResizer cr = new ComponentResizer();
       // Minimum and maximum are the same size, so resizing cannot change the scaled 550 by 600
       // size.
       cr.setMinimumSize(new Dimension((int)(550 * scale), (int)(600 * scale)));
       cr.setMaximumSize(new Dimension((int)(550 * scale), (int)(600 * scale)));
       cr.registerComponent(parent);
       cr.setSnapSize(new Dimension((int)(10 * scale), (int)(10 * scale)));     
    }

    // copies the selected rows as quoted, tab separated values to the clipboard
    static void copySelectedRows(FrmDashboardMain main) {
       // These are view row indexes, and table.getValueAt reads view coordinates, so only visible
       // columns are copied: the group id column is left out.
       int[] selectedRows = table.getSelectedRows();
       StringJoiner rows = new StringJoiner("\n");
       // Rows are joined by newlines and cells by tabs, each cell in double quotes; selecting
       // "Sales" and "Ops" copies "Sales" and "Ops", each quoted, on two lines.
       for (int i = 0; i <= selectedRows.length - 1; i++) {
          StringJoiner cells = new StringJoiner("\t");
          for (int col = 0; col <= table.getColumnCount() - 1; col++) {
             cells.add("\"" + table.getValueAt(selectedRows[i], col) + "\"");
          }
          rows.add(cells.toString());
       }
       ClipBoard.setClipboard(rows.toString());
    }

    // filters the table rows on both model columns; an empty search text clears the filter
    static void applyFilter(FrmDashboardMain main, String text) {
       ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);
       try {
          filters.add(RowFilter.regexFilter(text, 0));
          filters.add(RowFilter.regexFilter(text, 1));
       } catch (PatternSyntaxException e) {
          // An invalid pattern such as "[" returns early, so the filter already in place stays as
          // it was.
          return;
       }
       RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
       // When searchText is empty, the filter is removed and all rows are shown, whatever text was
       // passed.
       if (main.searchText.equals("")) {
          main.rowSorter.setRowFilter(null);
          return;
       }
       main.rowSorter.setRowFilter(filter);
    }

    // shows the context menu; group actions need a selected row
    static void showPopupMenu(FrmDashboardMain main, MouseEvent event) {
       // The menu is shown first and its items are enabled afterwards, based on whether any row is
       // selected.
       main.popupMenu.show(event.getComponent(), event.getX(), event.getY());
       // With no selection, only adding a group is possible, because the other three actions read
       // the selected row.
       if (table.getSelectedRows().length == 0) {
          main.addGroupItem.setEnabled(true);
          main.renameGroupItem.setEnabled(false);
          main.deleteGroupItem.setEnabled(false);
          main.assignDashboardsItem.setEnabled(false);
          return;
       }
       main.addGroupItem.setEnabled(true);
       main.renameGroupItem.setEnabled(true);
       main.deleteGroupItem.setEnabled(true);
       main.assignDashboardsItem.setEnabled(true);
    }
}
