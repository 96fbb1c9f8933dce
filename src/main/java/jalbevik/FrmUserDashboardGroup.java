/*
 * Builds a panel for editing which dashboards belong to one dashboard group. The left table lists
 * the dashboards outside the group and the right table lists those inside it, and both are filled
 * from WebServiceOps for the given group id when the constructor finishes. Each table's model
 * holds the display name in column 0 and the dashboard id in column 1, but only column 0 is shown
 * in the view. The static helpers take the panel as a parameter and work on its package-private
 * tables, sorters, filter texts and menu items. They move rows between the two models, reorder the
 * in-group model, filter either table, copy a selection and send the in-group ids in model order,
 * so they depend on the constructor having run first.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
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
 * Uses absolute positioning throughout. Every position, size and font is a base value multiplied
 * by scale and truncated to int, so the layout keeps its proportions as scale changes.
 */
public class FrmUserDashboardGroup extends JPanel {
	
    /**
     * Package-private so the static helpers, which receive the panel as a parameter, can reach
     * both tables. In each table's model, column 1 holds the dashboard id even though the view
     * shows only column 0.
     */
    JTable notInGroupTable;
    JTable inGroupTable;
    
	/**
	 * Factor applied to every pixel size and font in the constructor. For example, at a scale of
	 * 1.5 the 600 by 600 content panel becomes 900 by 900.
	 */
	private float scale=CommonMethods.getScale2(1650);
	
    private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
    private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));

	
    JPopupMenu notInGroupPopupMenu = new JPopupMenu();
	JMenuItem addToGroupItem = new JMenuItem(SQLiteAPI.getTranslate("Add Dashboard To Group", Jalbevik.lang));
	
    JPopupMenu inGroupPopupMenu = new JPopupMenu();
	JMenuItem removeFromGroupItem = new JMenuItem(SQLiteAPI.getTranslate("Remove Dashboard From Group", Jalbevik.lang));
	JMenuItem moveUpItem = new JMenuItem(SQLiteAPI.getTranslate("Move Up", Jalbevik.lang));
	JMenuItem moveDownItem = new JMenuItem(SQLiteAPI.getTranslate("Move Down", Jalbevik.lang));

    TableRowSorter notInGroupRowSorter;
    JLabel notInGroupCountLabel=new JLabel("");
    /**
     * Read by applyFilter. When this text is empty, the filter on the not-in-group sorter is
     * removed instead of being applied.
     */
    String notInGroupFilterText="";
    Timer notInGroupFilterTimer;
    
    TableRowSorter inGroupRowSorter;
    JLabel inGroupCountLabel=new JLabel("");
    /**
     * Same role as notInGroupFilterText, but for the in-group sorter.
     */
    String inGroupFilterText="";
    Timer inGroupFilterTimer;
    
    /**
     * Default value only. The constructor overwrites it with the caller's id before loadDashboards
     * reads it, and saveGroup puts it at the start of the request.
     */
    String groupId="-1";
    private JTextField groupIdField;
    private JTextField groupNameField;
    JDialog dialog;
	
	
	/**
	 * Builds the header, both tables, their popup menus and the buttons, then fills the tables.
	 * groupIdString is used to load and save the group; userGroupName is only displayed.
	 */
	public FrmUserDashboardGroup(JDialog inputDialog, String groupIdString, String userGroupName) {
 	   		dialog=inputDialog;
		 	groupId=groupIdString;
		 	JPanel mainPanel = new JPanel();
		 	mainPanel.setBackground(CColor.colorBG2);
		 	setLayout(new BorderLayout());
		 	add(mainPanel, BorderLayout.CENTER);
		 	mainPanel.setLayout(new BorderLayout());
		 	
		 	mainPanel.setBackground(CColor.colorBG2);
		 	
		 	JPanel contentPanel = new JPanel();
		 	contentPanel.setBackground(CColor.colorBG2);
		 	mainPanel.add(contentPanel, BorderLayout.CENTER);
		 	// With a null layout, each child below is placed by explicit bounds, so every size
		 	// must be scaled by hand.
		 	contentPanel.setLayout(null);
		 	
		 	contentPanel.setSize((int)(600*scale),(int)(600*scale));
		 	contentPanel.setBackground(CColor.colorBG2);
		 	JPanel headerPanel = new JPanel();
		 	headerPanel.setBackground(CColor.colorBG2);
		 	headerPanel.setLocation((int)(20*scale),(int)(20*scale));
		 	headerPanel.setSize((int)(500*scale),(int)(100*scale));
		 	headerPanel.setBackground(CColor.colorBG2);
		 	JPanel notInGroupPanel = new JPanel();
		 	notInGroupPanel.setBounds((int)(20*scale),(int)(120*scale), (int)(250*scale),(int)(400*scale));
		     notInGroupPanel.setBackground(CColor.colorBG2);
		 	JPanel inGroupPanel = new JPanel();
		 	inGroupPanel.setBounds((int)(270*scale),(int)(120*scale),(int)(250*scale),(int)(400*scale));
		     inGroupPanel.setBackground(CColor.colorBG2);
		 	JPanel buttonPanel = new JPanel();
		 	buttonPanel.setBackground(CColor.colorBG2);
		 	buttonPanel.setBounds((int)( 200*scale), (int)(530*scale), (int)(280*scale), (int)(50*scale));
		     buttonPanel.setBackground(CColor.colorBG2);
		     
		  
		     
		     // Each panel gets a TableTransferHandler built with the same arguments as the handler
		     // set on its own table further down.
		     notInGroupPanel.setTransferHandler(new TableTransferHandler(false, false, true));

		     inGroupPanel.setTransferHandler(new TableTransferHandler(true, false, true));


		
		     
		 	contentPanel.add(headerPanel);
		 	contentPanel.add(notInGroupPanel);
		 	contentPanel.add(inGroupPanel);
		 	contentPanel.add(buttonPanel);

		 	
		 	
		 	//-----------------------------------------------------------------
		 	//--------------------notInGroupPanel code-------------------------
		 	//-----------------------------------------------------------------

		 	notInGroupPanel.setLayout(null);
		 	

		 	notInGroupTable = new DashboardGroupReadOnlyTable(this, 0, 2);
        	notInGroupTable.setAutoCreateRowSorter(true);
        	notInGroupTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14) ,scale));
        	notInGroupTable.addKeyListener(new DashboardGroupTableKeyListener(this));
        	notInGroupTable.addMouseListener(new DashboardGroupMouseListener(this));
        	
        	
		 	// Replaces the sorter that setAutoCreateRowSorter created with one kept in a field,
		 	// because applyFilter installs row filters through notInGroupRowSorter.
		 	notInGroupRowSorter = new TableRowSorter(notInGroupTable.getModel());
	        notInGroupTable.setRowSorter(notInGroupRowSorter);
	        
		 	// Column model of notInGroupTable. Column 0 receives the translated header and the
		 	// preferred width.
		 	TableColumnModel inGroupTableColumnModel= notInGroupTable.getColumnModel();
		 	inGroupTableColumnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Dashboards Not In Group", Jalbevik.lang));
		 	inGroupTableColumnModel.getColumn(0).setPreferredWidth((int)(230*scale));

		 	// Removing the column from the column model hides it from the view only. The model
		 	// still keeps the id at index 1, which is where moveSelectedRows, saveGroup and
		 	// applyFilter read it.
		 	notInGroupTable.removeColumn(inGroupTableColumnModel.getColumn(1)); //hide id column
		 	// Adds 5 scaled pixels to the default row height; at a scale of 1.6 that is 8 extra
		 	// pixels.
		 	notInGroupTable.setRowHeight((notInGroupTable.getRowHeight()+(int)(5*scale)));
		 	notInGroupTable.setDragEnabled(true);
		 	notInGroupTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
		 	notInGroupTable.setRowSelectionAllowed(true);
		 	notInGroupTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14) , scale));
	        // Multiple intervals are allowed. moveSelectedRows handles gaps in the selection,
	        // while moveUp and moveDown treat it as one block from its first selected row to its
	        // last.
	        notInGroupTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	        notInGroupTable.setTransferHandler(new TableTransferHandler(false, false, true));

	        JScrollPane notInGroupScrollPane = new JScrollPane(notInGroupTable);
	        
	        // The scroll pane is 230 scaled pixels wide inside a 250-wide panel, matching the
	        // column's preferred width.
	        notInGroupScrollPane.setBounds(0, 0, (int)(230*scale), (int)(400*scale));
	        
	        notInGroupTable.setFillsViewportHeight(true);
		 	notInGroupPanel.add(notInGroupScrollPane);
		 	
		 	
		 	//add to group popup menu
		 	
		 	JPopupMenu addToGroupPopup= new JPopupMenu();
		 	
		 	addToGroupPopup.setBounds(0, 0, (int)(200*scale), (int)(50*scale));
		 	notInGroupPanel.add(addToGroupPopup);

		 	//-----------------------------------------------------------------
		 	//--------------------inGroupPanel code-------------------------
		 	//-----------------------------------------------------------------

		 	inGroupPanel.setLayout(null);
		 	
		 	// Set up like notInGroupTable but with its own table class and listeners. The order of
		 	// its model rows is the order that saveGroup sends.
		 	inGroupTable = new DashboardGroupTable(this, 0, 2);
		 	inGroupTable.setAutoCreateRowSorter(true);
		 	inGroupTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14) ,scale));
		 	inGroupTable.addKeyListener(new DashboardGroupFilterKeyListener(this));
		 	
		 	inGroupTable.addMouseListener(new DashboardGroupPopupListener(this));
		 	
		 	// Kept in a field because applyFilter filters this table whenever tableIndex is
		 	// anything other than 1.
		 	inGroupRowSorter = new TableRowSorter(inGroupTable.getModel());
	        inGroupTable.setRowSorter(inGroupRowSorter);
		 	
		 	
		 	TableColumnModel addGroupTableColumnModel= inGroupTable.getColumnModel();
		 	addGroupTableColumnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Dashboards In Group", Jalbevik.lang));
		 	addGroupTableColumnModel.getColumn(0).setPreferredWidth((int)(230*scale));
		 	inGroupTable.removeColumn(addGroupTableColumnModel.getColumn(1)); //hide id column
		 	inGroupTable.setRowHeight((inGroupTable.getRowHeight()+(int)(5*scale)));
		 	inGroupTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
		 	inGroupTable.setRowSelectionAllowed(true);
		 	inGroupTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14) , scale));
	        inGroupTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	        inGroupTable.setTransferHandler(new TableTransferHandler(true, false, true));
	        
	        
	        JScrollPane inGroupScrollPane = new JScrollPane(inGroupTable);
	        inGroupScrollPane.setBounds(0, 0, (int)(230*scale), (int)(400*scale));
	        inGroupTable.setFillsViewportHeight(true);
		 	inGroupPanel.add(inGroupScrollPane);
		 	
		 	//add group popup menu
		 	
		 	
		 	notInGroupPopupMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		 	notInGroupPanel.add(notInGroupPopupMenu);
		 	notInGroupPopupMenu.setBounds(0, 0, (int)(165*scale), (int)(100*scale));
	        // showNotInGroupPopup enables or disables this item on each show, depending on whether
	        // any rows are selected.
	        addToGroupItem.addActionListener(new UserGroupActionListener(this));
		 	notInGroupPopupMenu.add(addToGroupItem);

		 	//remove group popup menu

		 	inGroupPopupMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		 	
		 	inGroupPanel.add(inGroupPopupMenu);
		 	inGroupPopupMenu.setBounds(0, 0, (int)(165*scale), (int)(100*scale));

			inGroupPopupMenu.setBackground(CColor.colorBG2);
			removeFromGroupItem.setBackground(CColor.colorBG2);
			moveUpItem.setBackground(CColor.colorBG2);
			moveDownItem.setBackground(CColor.colorBG2);

			removeFromGroupItem.setForeground(CColor.colorFG);
			moveUpItem.setForeground(CColor.colorFG);
			moveDownItem.setForeground(CColor.colorFG);
			
			removeFromGroupItem.setOpaque (true);
			moveUpItem.setOpaque (true);
			moveDownItem.setOpaque (true);

 	        // showInGroupPopup enables or disables Remove, Move Up and Move Down together,
 	        // depending on the in-group table's selection at the time of the click.
 	        removeFromGroupItem.addActionListener(new DashboardGroupReloadAction(this));
		 	inGroupPopupMenu.add(removeFromGroupItem);

		 	moveUpItem.addActionListener(new DashboardGroupMoveUpAction(this));
	        inGroupPopupMenu.add(moveUpItem);

	        moveDownItem.addActionListener(new DashboardGroupMoveDownAction(this));
	        inGroupPopupMenu.add(moveDownItem);

			addToGroupItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
			removeFromGroupItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
			moveUpItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
			moveDownItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
			
		 	//-----------------------------------------------------------------
		 	//--------------------headerPanel code-------------------------
		 	//-----------------------------------------------------------------

		 	
		 	headerPanel.setLayout(null);
		 	JPanel headerInnerPanel = new JPanel();
		 	headerInnerPanel.setBackground(CColor.colorBG2);
		 	headerInnerPanel.setBackground(CColor.colorBG2);
		 	headerInnerPanel.setBounds(0, 0, (int)(500*scale), (int)(100*scale));
		 	headerInnerPanel.setLayout(null);

		 	groupIdField=new JTextField();
		 	
		 	// Occupies the same spot as the Dashboard Group label below. The field is hidden once
		 	// its text is set, so only the label shows there.
		 	groupIdField.setBounds((int)(0*scale), (int)(0*scale), (int)(220*scale), (int)(30*scale));
		 	headerInnerPanel.add(groupIdField);
		 	groupIdField.setEditable(false);
		 	groupIdField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14) ,scale));

		 	JLabel dashboardGroupLabel = new JLabel(SQLiteAPI.getTranslate("Dashboard Group", Jalbevik.lang));
		 	dashboardGroupLabel.setForeground(CColor.colorFG);
		 	dashboardGroupLabel.setBounds((int)(0*scale), (int)(0*scale), (int)(200*scale), (int)(30*scale));
		 	headerInnerPanel.add(dashboardGroupLabel);
		 	dashboardGroupLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16) ,scale));
		 	
		 	groupNameField = new JTextField();
		 	groupNameField.setBackground(CColor.colorBG2);
		 	groupNameField.setForeground(CColor.colorFG);
		 	groupNameField.setColumns(10);

		 	groupNameField.setBounds((int)(200*scale), (int)(00*scale), (int)(220*scale), (int)(30*scale));
		 	headerInnerPanel.add(groupNameField);
		 	groupNameField.setEditable(false);
		 	groupNameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14) ,scale));

		 	JLabel notInGroupLabel = new JLabel(SQLiteAPI.getTranslate("Dashboards Not In Group", Jalbevik.lang)+":");
		 	notInGroupLabel.setForeground(CColor.colorFG);
		 	notInGroupLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14) , scale));
		 	headerInnerPanel.add(notInGroupLabel);
		 	notInGroupLabel.setBounds((int)(10*scale), (int)(70*scale), (int)(200*scale), (int)(30*scale));

		 	JLabel inGroupLabel= new JLabel(SQLiteAPI.getTranslate("Dashboards In Group", Jalbevik.lang)+":");
		 	inGroupLabel.setForeground(CColor.colorFG);
		 	inGroupLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14) , scale));
		 	headerInnerPanel.add(inGroupLabel);
		 	inGroupLabel.setBounds((int)(260*scale), (int)(70*scale), (int)(200*scale), (int)(30*scale));

		 	// Both count labels start with empty text and sit above their tables in the header.
		 	notInGroupCountLabel.setForeground(CColor.colorBG5);
		 	notInGroupCountLabel.setBounds((int)(10*scale), (int)(40*scale), (int)(150*scale), (int)(30*scale));

		 	inGroupCountLabel.setForeground(CColor.colorBG5);
		 	inGroupCountLabel.setBounds((int)(250*scale), (int)(40*scale), (int)(200*scale), (int)(30*scale));
		 	
		 	notInGroupCountLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14) ,scale));
		 	inGroupCountLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14) ,scale));
		 	headerInnerPanel.add(notInGroupCountLabel);
		 	headerInnerPanel.add(inGroupCountLabel);

		 	headerPanel.add(headerInnerPanel);
		 
		 	//-----------------------------------------------------------------
		 	//--------------------buttonPanel code-------------------------
		 	//-----------------------------------------------------------------
		 	
		 	buttonPanel.setLayout(null);
		 	JPanel buttonInnerPanel = new JPanel();
		 	buttonInnerPanel.setBackground(CColor.colorBG2);
		     buttonInnerPanel.setBackground(CColor.colorBG2);

		 	buttonInnerPanel.setBounds(0, 0, (int)(250*scale), (int)(50*scale));
		 	buttonInnerPanel.setLayout(null);
	        
	        // The buttons are rebuilt between the two setLookFeel calls, replacing the instances
	        // created when the fields were initialised. The buttons added to the panel are the
	        // ones constructed while "Metal" was passed.
	        CommonMethods.setLookFeel("Metal");
		 	saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
		 	cancelButton= new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	        CommonMethods.setLookFeel("Nimbus");

		 	saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
	        saveButton.addActionListener(new DashboardGroupCloseAction(this)); 
		 	buttonInnerPanel.add(saveButton);
		 	
		 	cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		 	cancelButton.addActionListener(new DashboardGroupDisposeAction(this)); 
		 	buttonInnerPanel.add(cancelButton);

	        saveButton.setFocusPainted(false);
		 	cancelButton.setFocusPainted(false);

		 	saveButton.setBounds((int)(0*scale), (int)(0*scale), (int)(100*scale), (int)(30*scale));
		 	cancelButton.setBounds((int)(120*scale), (int)(0*scale), (int)(100*scale), (int)(30*scale));

		 	saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		 	cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));

		 	
		 	buttonPanel.add(buttonInnerPanel);
		 	
		 	// The group id is stored in a field that is never shown.
		 	groupIdField.setText(groupId);
		 	groupIdField.setVisible(false);


	 	    groupNameField.setText(userGroupName);

	 	    // Both timers use a 2000 ms delay and are not started here.
	 	    notInGroupFilterTimer = new Timer(2000, new DashboardGroupClearFilterAction(this) );
	 	    inGroupFilterTimer = new Timer(2000, new DashboardGroupClearSecondFilterAction(this) );

	 	    // Runs last because it adds rows to the models of tables created above.
	 	    loadDashboards();
	}
	
	/**
	 * Fetches both lists for groupId and appends one row per entry, with the name and then the id,
	 * matching the model's column order. Each entry must have at least two elements. Any "%2E" in
	 * a name is turned back into a dot, so "a%2Eb" shows as "a.b". Rows are only ever appended,
	 * never cleared.
	 */
	private void loadDashboards() {
		
		String[][] notInAttrList=WebServiceOps.getOpUserDashboardNotInGroup(groupId);
		String[][] inAttrList=WebServiceOps.getOpUserDashboardInGroup(groupId);
		
		for (int i=0; i<=notInAttrList.length-1; i++) {
			Vector rowData = new Vector();
			rowData.add(notInAttrList[i][0].replace("%2E","."));
			rowData.add(notInAttrList[i][1]);
			((DefaultTableModel)notInGroupTable.getModel()).addRow(rowData);
		}
		
		for (int i=0; i<=inAttrList.length-1; i++) {
			Vector rowData = new Vector();
			rowData.add(inAttrList[i][0].replace("%2E","."));
			rowData.add(inAttrList[i][1]);
			((DefaultTableModel)inGroupTable.getModel()).addRow(rowData);
		}
	}
	
	// moves the selected rows of sourceTable to the end of targetTable
	static void moveSelectedRows(FrmUserDashboardGroup group, JTable sourceTable, JTable targetTable) {
		// getSelectedRows returns view indices. They are converted to model indices because the
		// table may be sorted or filtered, and getValueAt and removeRow on the model expect model
		// indices.
		int[] selectedRows = sourceTable.getSelectedRows();
		for (int i=0; i<=selectedRows.length-1; i++) {
			selectedRows[i] = sourceTable.convertRowIndexToModel(selectedRows[i]);
		}
		// Sorting first and then walking from the highest index down keeps the indices still
		// waiting to move valid. With model rows 1 and 3 selected, row 3 is removed first;
		// removing row 1 first would shift the old row 3 to index 2. As a result, the moved rows
		// are appended to the target in descending model order.
		Arrays.sort(selectedRows);
		DefaultTableModel sourceModel = (DefaultTableModel) sourceTable.getModel();
		DefaultTableModel targetModel = (DefaultTableModel) targetTable.getModel();
		for (int i=selectedRows.length-1; i>=0; i--) {
			Vector rowData = new Vector();
			rowData.add(sourceModel.getValueAt(selectedRows[i], 0));
			rowData.add(sourceModel.getValueAt(selectedRows[i], 1));
			targetModel.addRow(rowData);
			sourceModel.removeRow(selectedRows[i]);
		}
	}
	
	/**
	 * Moves the single row just above the selection to just below its last row, which shifts every
	 * row from the first to the last selected up by one. With view rows 2 to 4 selected and no
	 * sorting, aboveRow is 1 and lastRow is 4. moveRow(1, 1, 4) puts the old row 1 at index 4, and
	 * the selection becomes rows 1 to 3. Nothing happens when the first selected row is 0, and an
	 * empty selection would throw on selectedRows[0].
	 */
	static void moveUp(FrmUserDashboardGroup group) {
		DefaultTableModel model = (DefaultTableModel) group.inGroupTable.getModel();
		int[] selectedRows = group.inGroupTable.getSelectedRows();
		if (selectedRows[0]-1 >= 0) {
			int aboveRow = group.inGroupTable.convertRowIndexToModel(selectedRows[0]-1);
			int lastRow = group.inGroupTable.convertRowIndexToModel(selectedRows[selectedRows.length-1]);
			model.moveRow(aboveRow, aboveRow, lastRow);
			group.inGroupTable.setRowSelectionInterval(selectedRows[0]-1, selectedRows[selectedRows.length-1]-1);
		}
	}
	
	/**
	 * Mirror image of moveUp: the single row just below the selection moves to the first selected
	 * position. With 5 rows and view rows 1 and 2 selected, belowRow is 3. moveRow(3, 3, 1) puts
	 * that row at index 1, the selected rows move to 2 and 3, and the selection follows them.
	 * Nothing happens when the last selected row is already the last row in the view.
	 */
	static void moveDown(FrmUserDashboardGroup group) {
		DefaultTableModel model = (DefaultTableModel) group.inGroupTable.getModel();
		int[] selectedRows = group.inGroupTable.getSelectedRows();
		if (selectedRows[selectedRows.length-1]+1 <= group.inGroupTable.getRowCount()-1) {
			int belowRow = group.inGroupTable.convertRowIndexToModel(selectedRows[selectedRows.length-1]+1);
			int firstRow = group.inGroupTable.convertRowIndexToModel(selectedRows[0]);
			model.moveRow(belowRow, belowRow, firstRow);
			group.inGroupTable.setRowSelectionInterval(selectedRows[0]+1, selectedRows[selectedRows.length-1]+1);
		}
	}
	
	// sends "<groupId>%|!<id1>!|%<id2>..." with the dashboard ids in table order
	static void saveGroup(FrmUserDashboardGroup group) {
		// Builds the request in model order, so the order set by moveUp and moveDown is what gets
		// sent. Rows hidden by a filter are still included, and sorting the view has no effect.
		// With groupId "7" and ids 3 and 9, the request is "7%|!3!|%9"; an empty in-group table
		// gives "7%|!".
		StringJoiner idJoiner = new StringJoiner("!|%");
		String separator = "%|!";
		int rowCount = group.inGroupTable.getModel().getRowCount();
		for (int i=0; i<=rowCount-1; i++) {
			idJoiner.add(group.inGroupTable.getModel().getValueAt(i, 1).toString());
		}
		String ids = idJoiner.toString();
		String request = group.groupId + separator + ids;
		System.out.println(request);
		WebServiceAPI.opAddUserDashboardGroup(request);
	}
	
	// copies the selected rows as quoted, tab separated lines
	static void copySelectionToClipboard(FrmUserDashboardGroup group, JTable table) {
		// Reads through the view, and the id column was removed from the view, so getColumnCount
		// is 1 and each line holds only the quoted name. Selected rows A and B produce two lines,
		// each wrapped in double quotes and joined by a newline. A null cell is copied as the text
		// null.
		int[] selectedRows = table.getSelectedRows();
		StringJoiner lineJoiner = new StringJoiner("\n");
		for (int i=0; i<=selectedRows.length-1; i++) {
			StringJoiner cellJoiner = new StringJoiner("\t");
			for (int column=0; column<=table.getColumnCount()-1; column++) {
				cellJoiner.add("\"" + table.getValueAt(selectedRows[i], column) + "\"");
			}
			lineJoiner.add(cellJoiner.toString());
		}
		ClipBoard.setClipboard(lineJoiner.toString());
	}
	
	// tableIndex 1 filters the not-in-group table, any other value the in-group table
	static void applyFilter(FrmUserDashboardGroup group, int tableIndex, String filterText) {
		// regexFilter matches with find, so a pattern that matches any part of the name (column 0)
		// or of the id (column 1) keeps the row, and orFilter shows a row when either one matches.
		// An invalid pattern returns before any sorter is touched, leaving the previous filter in
		// place.
		ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);
		try {
			filters.add(RowFilter.regexFilter(filterText, 0));
			filters.add(RowFilter.regexFilter(filterText, 1));
		} catch (PatternSyntaxException e) {
			return;
		}
		RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
		if (tableIndex == 1) {
			// Whether to clear the filter depends on the stored notInGroupFilterText, not on the
			// filterText argument. An empty field removes the filter entirely.
			if (group.notInGroupFilterText.equals("")) {
				group.notInGroupRowSorter.setRowFilter(null);
				return;
			}
			group.notInGroupRowSorter.setRowFilter(filter);
			return;
		}
		// As for the other table, the in-group decision depends on the stored inGroupFilterText
		// rather than on filterText.
		if (group.inGroupFilterText.equals("")) {
			group.inGroupRowSorter.setRowFilter(null);
			return;
		}
		group.inGroupRowSorter.setRowFilter(filter);
	}
	
	/**
	 * Detaches the table's mouse motion listeners and hands them to a TableMotionRestoreListener
	 * registered on the popup. It then shows the popup at the click point and sets the Add item's
	 * state.
	 */
	static void showNotInGroupPopup(FrmUserDashboardGroup group, MouseEvent event) {
		// remove the table's mouse motion listeners before showing the popup
		MouseMotionListener[] mouseMotionListeners = group.notInGroupTable.getMouseMotionListeners();
		for (int i=0; i<=mouseMotionListeners.length-1; i++) {
			group.notInGroupTable.removeMouseMotionListener(mouseMotionListeners[i]);
		}
		group.notInGroupPopupMenu.addPopupMenuListener(new TableMotionRestoreListener(group.notInGroupTable, mouseMotionListeners));
		group.notInGroupPopupMenu.show(event.getComponent(), event.getX(), event.getY());
		// The item's state follows the selection at the moment of the click, so Add is disabled
		// whenever no row is selected.
		if (group.notInGroupTable.getSelectedRows().length == 0) {
			group.addToGroupItem.setEnabled(false);
			return;
		}
		group.addToGroupItem.setEnabled(true);
	}
	
	/**
	 * Same steps as showNotInGroupPopup, applied to the in-group table and its popup menu.
	 */
	static void showInGroupPopup(FrmUserDashboardGroup group, MouseEvent event) {
		// remove the table's mouse motion listeners before showing the popup
		MouseMotionListener[] mouseMotionListeners = group.inGroupTable.getMouseMotionListeners();
		for (int i=0; i<=mouseMotionListeners.length-1; i++) {
			group.inGroupTable.removeMouseMotionListener(mouseMotionListeners[i]);
		}
		group.inGroupPopupMenu.addPopupMenuListener(new TableMotionRestoreListener(group.inGroupTable, mouseMotionListeners));
		group.inGroupPopupMenu.show(event.getComponent(), event.getX(), event.getY());
		// All three items share one enabled state. moveUp and moveDown read selectedRows[0], so
		// they need a non-empty selection.
		if (group.inGroupTable.getSelectedRows().length == 0) {
			group.removeFromGroupItem.setEnabled(false);
			group.moveUpItem.setEnabled(false);
			group.moveDownItem.setEnabled(false);
			return;
		}
		group.removeFromGroupItem.setEnabled(true);
		group.moveUpItem.setEnabled(true);
		group.moveDownItem.setEnabled(true);
	}
	
}
