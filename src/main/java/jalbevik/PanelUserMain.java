/*
 * Builds the scaled Swing panel that lists users in a table, with a title and message line, a
 * right-click menu for adding or editing users and permissions, and a close button. The
 * constructor stores the dialog and workbook names, lays out fixed-position subpanels, installs
 * the table's sorter, renderer and key and mouse handlers, starts selection listening and fills
 * the rows through loadlist. The table and dialog are static, so the static loadlist, copy, filter
 * and popup helpers all act on the table of the most recently built panel. Column 4 of the model
 * holds the numeric user id; it is hidden from the view but read by the edit actions.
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

public class PanelUserMain extends JPanel
{
	/**
	 * Static, so it survives across panels and loadlist calls; it makes the company column leave
	 * the view only once.
	 */
	private static boolean firstLoad=true;
	private static String workbookName="", addinName="";
	static JDialog dialog;
	/**
	 * Overwritten by each new panel; loadlist and the static helpers always use the latest one.
	 */
	static JTable userTable;
	/**
	 * Filled in the constructor; filterRows sets and clears the row filter on this sorter.
	 */
	TableRowSorter rowSorter;
	JLabel messageLabel=new JLabel("");
	/**
	 * filterRows reads this field to choose between clearing the filter and applying it.
	 */
	String filterText="";
	/**
	 * Built with a 2000 ms delay at the end of the constructor, but not started there.
	 */
	Timer refreshTimer ;
	/**
	 * Every pixel size and font below is multiplied by this factor, e.g. a factor of 1.5 turns the
	 * 670 by 560 panel into 1005 by 840.
	 */
	private float scale = CommonMethods.getScale2(1650);
	private JButton closeButton = new JButton(SQLiteAPI.getTranslate("Close",Jalbevik.lang));
	JPopupMenu popupMenu = new JPopupMenu();
	JMenuItem addUserItem = new JMenuItem(SQLiteAPI.getTranslate("Add New User",Jalbevik.lang));
	JMenuItem editUserItem = new JMenuItem(SQLiteAPI.getTranslate("Edit User Information",Jalbevik.lang));
	JMenuItem editPermissionItem = new JMenuItem(SQLiteAPI.getTranslate("Edit User Permission",Jalbevik.lang));
	public ExcelEventCom4j eevt = new ExcelEventCom4j();
		
	public PanelUserMain(JDialog d)
	{
		dialog=d;
		addinName = FrmUsersAndPermissions.addinname;
		workbookName = FrmUsersAndPermissions.workbookname;
		String workbooktitle=FrmUsersAndPermissions.workbooktitle;
		
		this.setBounds(0, 0, (int)(670*scale), (int)(560*scale));
		this.setLayout(null); 
		this.setBackground(CColor.colorBG2);
		
		JPanel tableMessagePanel = new JPanel();
		tableMessagePanel.setBackground(CColor.colorBG2);
		tableMessagePanel.setLocation((int)(20*scale),(int)(20*scale));
		tableMessagePanel.setSize((int)(630*scale),(int)(50*scale));
		
		JPanel tablePanel = new JPanel();
		tablePanel.setBounds((int)(20*scale),(int)(75*scale), (int)(630*scale),(int)(400*scale));
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setBounds((int)(350*scale),(int)(480*scale), (int)(280*scale),(int)(50*scale));

		this.add(tableMessagePanel);
		this.add(tablePanel);
		this.add(buttonPanel);
		
		//** table part **//		
		tablePanel.setLayout(null);
		// The model needs at least five columns, because indexes 0 to 4 are labeled, sized or
		// removed below.
		userTable=new UserMainTable(this,0,5);
		
		userTable.setAutoCreateRowSorter(true);
		userTable.getTableHeader().setReorderingAllowed(false);
		userTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		userTable.addKeyListener(new UserMainKeyHandler(this));
		userTable.addMouseListener(new UserMainMouseHandler(this));
		// Replaces the sorter made by setAutoCreateRowSorter and keeps a reference to it for
		// filtering.
		rowSorter = new TableRowSorter<>(userTable.getModel());
		userTable.setRowSorter(rowSorter);  
				
		//Set column names and width 

		TableColumnModel columnModel = userTable.getColumnModel();
		columnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("User ID",Jalbevik.lang));
		columnModel.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Name",Jalbevik.lang));
		columnModel.getColumn(2).setHeaderValue(SQLiteAPI.getTranslate("Company",Jalbevik.lang));
		columnModel.getColumn(3).setHeaderValue(SQLiteAPI.getTranslate("Permission Type",Jalbevik.lang));
		
		columnModel.getColumn(0).setPreferredWidth((int)(100*scale));
		columnModel.getColumn(1).setPreferredWidth((int)(200*scale));
		columnModel.getColumn(2).setPreferredWidth((int)(150*scale));
		columnModel.getColumn(3).setPreferredWidth((int)(130*scale));
		// Removes the column from the view only, so the model keeps the user number at index 4 and
		// the view shows four columns.
		userTable.removeColumn(columnModel.getColumn(4));
		
		userTable.setRowHeight(userTable.getRowHeight()+(int)(5*scale));
		userTable.setDefaultRenderer(Object.class, new WrapTableCellRenderer());
		
		userTable.setRowSelectionAllowed(true);
		userTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
		// Several rows can be copied at once, while the edit actions read only the first selected
		// row.
		userTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane tableScrollPane = new JScrollPane(userTable);
	    tableScrollPane.setBounds(0,0,(int)(630*scale),(int)(400*scale));
	    userTable.setFillsViewportHeight(true);
	    tablePanel.add(tableScrollPane);    
	    popupMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		tablePanel.add(popupMenu);
		popupMenu.setBounds(0, 0, (int)(165*scale),(int)(100*scale));

		// Only a super user gets the add and edit items; for any other user the menu holds only
		// the permission item.
		if(FrmUsersAndPermissions.usertype.equals("Super User"))
		{
			addUserItem.addActionListener(new UserAddListener(this));
			popupMenu.add(addUserItem);
			
			editUserItem.addActionListener(new UserEditListener(this));
			popupMenu.add(editUserItem);
		}
		editPermissionItem.addActionListener(new UserPermissionEditListener(this));
		popupMenu.add(editPermissionItem);

		addUserItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));
		editUserItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));
		editPermissionItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));
		
	    //** table part **//	
	    
		//** Table message panel part**//
	       
		tableMessagePanel.setLayout(null);
		
		JPanel originPanel = new JPanel();
		originPanel.setBackground(CColor.colorBG2);
		tableMessagePanel.add(originPanel);
		
		JLabel titleLabel=new JLabel(SQLiteAPI.getTranslate("Users",Jalbevik.lang));
	    titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
	    titleLabel.setBounds(0, 0, (int)(155*scale),(int)(30*scale));
	    tableMessagePanel.add(titleLabel);
		
	    messageLabel.setForeground(Color.BLUE);
	    messageLabel.setBounds(0,(int)(20*scale),(int)(630*scale),(int)(30*scale));
		messageLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		tableMessagePanel.add(messageLabel);	
		//**Table message panel part**//
	    
		//** Close panel part **//  	    	    
		buttonPanel.setLayout(null);  
		JPanel closePanel=new JPanel();
		closePanel.setBackground(CColor.colorBG2);
		
		closePanel.setBounds(0,0,(int)(280*scale),(int)(50*scale));
		closePanel.setLayout(null);
		closePanel.add(closeButton);			
	    closeButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale)); 		
		closeButton.addActionListener(new ExitWithExcelResetListener(this));
		closePanel.add(closeButton);
		closeButton.setFocusPainted(false);
		closeButton.setBounds((int)(150*scale),(int)(10*scale),(int)(100*scale),(int)(30*scale));		
		buttonPanel.add(closePanel);		
		//** Close panel part **//  			
		try {
			eevt.selectionListen(workbookName, addinName, false);
		} catch (Exception e) {
			e.printStackTrace();
		} 
			
		// This must follow the table setup, because loadlist fills the static userTable assigned
		// above.
		loadlist();
		refreshTimer = new Timer(2000, new UserClearFilterListener(this));	      
	}
	
	/**
	 * Clears all model rows, looks up the company's local link, then fetches one of two row
	 * layouts; null data leaves the table empty.
	 */
	public static void loadlist()
	{
		((DefaultTableModel)userTable.getModel()).setRowCount(0);
		String[][] data=null;	
		// The result is stored in a shared static field, which the row layout below and the column
		// removal also read.
		FrmUsersAndPermissions.local_db=WebServiceOps.getOpLocalLink(FrmUsersAndPermissions.companyid);
		if(FrmUsersAndPermissions.local_db.equals(""))
			data=WebServiceOps.getOpUserList();
		else
			data=WebServiceOps.getOpUserListInCompany();
		
		if(data!=null)
		{
			for(int i=0;i<=data.length-1;i++)
			{  
				Vector v= new Vector();				
				if(FrmUsersAndPermissions.local_db.equals(""))
				{
					v.add(data[i][0]);//USER_ID			 
					v.add(data[i][1]);//USER_Name	
					v.add(data[i][2]);//COMPANY_Name
					v.add(data[i][3]);//PermissionType
					v.add(data[i][4]);//USER_Number_ID
				}
				else
				{
					v.add(data[i][0]);//USER_ID			 
					v.add(data[i][1]);//USER_Name	
					// The company-scoped list has no company field, so an empty value keeps the
					// user number at model index 4.
					v.add("");
					v.add(data[i][2]);//PermissionType
					v.add(data[i][3]);//USER_Number_ID
				}
				((DefaultTableModel)userTable.getModel()).addRow(v);					    				 
			} 
		}

		// The company column is at view index 2 only on the first removal; a second removal would
		// take Permission Type, which firstLoad prevents.
		if(!FrmUsersAndPermissions.local_db.equals("")&&firstLoad)
		{
			TableColumnModel columnModel = userTable.getColumnModel();
			userTable.removeColumn(columnModel.getColumn(2));
			firstLoad=false;		
		}
		    		
	}
	
	public void editUser()
	{
		// The view row is converted to a model index because sorting and filtering reorder rows;
		// this needs a selected row and a numeric value in column 4.
		int user_rollno=Integer.parseInt((String)userTable.getModel().getValueAt(userTable.convertRowIndexToModel(userTable.getSelectedRow()),4));
		new FrmUserEdit(FrmUsersAndPermissions.f.getLocation(),user_rollno);	

	}
	
	public void addUser()
	{
		// Passes -1 where editUser passes a user's number from column 4.
		new FrmUserEdit(FrmUsersAndPermissions.f.getLocation(),-1);
	}
	
	public void editUserPermission()
	{
		// Each of the three values comes from the same selected row, converted to its model index.
		String user_rollno=(String)userTable.getModel().getValueAt(userTable.convertRowIndexToModel(userTable.getSelectedRow()),4);
		String user_id=(String)userTable.getModel().getValueAt(userTable.convertRowIndexToModel(userTable.getSelectedRow()),0);
		String user_name=(String)userTable.getModel().getValueAt(userTable.convertRowIndexToModel(userTable.getSelectedRow()),1);
		FrmUserPermission pfd = new FrmUserPermission(user_rollno,user_id, user_name);					      
		// The size is scaled like the panel, and the dialog opens at the main frame's location.
		pfd.setSize((int)(970*scale),(int)(880*scale)); 
        pfd.setLocation(FrmUsersAndPermissions.f.getLocation());
		pfd.setVisible(true); 	
		pfd.setModal(true);
		pfd.validate();        

	}
	
	// Copies the selected rows to the clipboard, tab separated and quoted
	static void copySelectedRowsToClipboard(PanelUserMain main)
	{
		// The rows and values are in view order, so only visible columns are copied and the hidden
		// user number is left out.
		int[] selectedRows=userTable.getSelectedRows();
		StringJoiner rowJoiner=new StringJoiner("\n");
		for(int i=0;i<=selectedRows.length-1;i++)
		{
			StringJoiner cellJoiner=new StringJoiner("\t");
			for(int col=0;col<=userTable.getColumnCount()-1;col++)
				cellJoiner.add("\""+userTable.getValueAt(selectedRows[i],col)+"\"");
			rowJoiner.add(cellJoiner.toString());
		}
		// Rows are joined by newlines with none at the end; with no selection an empty string is
		// copied.
		ClipBoard.setClipboard(rowJoiner.toString());
	}
	
	// Filters on user ID and name; an empty filter text shows all rows
	static void filterRows(PanelUserMain main, String text)
	{
		// Both filters use model columns 0 and 1, and a row shows if either matches anywhere in
		// its text, case-sensitive, e.g. "an" matches "Jane" but not "Ann".
		ArrayList<RowFilter<Object,Object>> filters=new ArrayList<>(2);
		try {
			filters.add(RowFilter.regexFilter(text,0));
			filters.add(RowFilter.regexFilter(text,1));
		} catch (PatternSyntaxException e) {
			// An invalid pattern leaves the current filter as it was.
			return;
		}
		RowFilter<Object,Object> filter=RowFilter.orFilter(filters);
		if(main.filterText.equals(""))
		{
			main.rowSorter.setRowFilter(null);
			return;
		}
		main.rowSorter.setRowFilter(filter);
	}
	
	static void showPopupMenu(PanelUserMain main, MouseEvent event)
	{
		// After the menu is shown, its items are enabled by the current selection, and Add is
		// always enabled.
		main.popupMenu.show(event.getComponent(), event.getX(), event.getY());
		if(userTable.getSelectedRows().length==0)
		{
			main.addUserItem.setEnabled(true);
			main.editUserItem.setEnabled(false);
			main.editPermissionItem.setEnabled(false);
			return;
		}
		main.addUserItem.setEnabled(true);
		main.editUserItem.setEnabled(true);
		main.editPermissionItem.setEnabled(true);
	}
}
