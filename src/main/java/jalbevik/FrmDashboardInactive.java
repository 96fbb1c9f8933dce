/*
 * Shows the current user's inactive dashboards in a one-column table, built from the rows a web
 * service call returns, with a hidden second column holding the value passed on when a dashboard
 * is deleted. dialog and table are static, so each new instance replaces them, and the static
 * methods loadlist, copySelectedRows, filterRows and showPopup act on whichever instance was built
 * last. The constructor must assign table before it calls loadlist. A right-click popup offers
 * delete and activate through listeners that get this panel; deleteDashboard asks for
 * confirmation, calls the web service and reloads the list, and activation runs on its own thread.
 * Key input, filter clearing on a 2-second timer, and closing go through listener classes that
 * each receive this panel.
 */
package jalbevik;

import java.awt.Font;
import java.awt.MouseInfo;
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

public class FrmDashboardInactive extends JPanel
{
	static JDialog dialog;
	static JTable table;
	/**
	 * Sorts and filters the table; filterRows sets its row filter.
	 */
	TableRowSorter rowSorter;
	private JButton closeButton = new JButton(SQLiteAPI.getTranslate("Close", Jalbevik.lang));
	/**
	 * filterRows checks this field, not its text argument, to decide whether to drop the filter.
	 */
	String filterText = "";
	/**
	 * Fires every 2000 ms once started and calls InactiveDashboardFilterClearListener.
	 */
	Timer timer;

	JLabel label = new JLabel("");

	private float scale = CommonMethods.getScale2(1650);
	
	public FrmDashboardInactive(JDialog theDialog)
	{
		dialog = theDialog;
		dialog.setName("DBInactive");
		// Swing components take their look from the look and feel active when they are created, so
		// it is set before any component here is built.
		CommonMethods.setLookFeel("Nimbus");

		// Null layout: children are placed by bounds, and at scale 1.0 the panel is 370 x 460.
		this.setBounds(0, 0, (int)(370*scale), (int)(460*scale));
		this.setLayout(null);

		// Top panel
		JPanel topPanel = new JPanel();
		topPanel.setLocation((int)(20*scale), (int)(20*scale));
		topPanel.setSize((int)(330*scale), (int)(50*scale));

		// Center panel - for the table of dashboards
		JPanel centerPanel = new JPanel();
		centerPanel.setBounds((int)(20*scale), (int)(75*scale), (int)(330*scale), (int)(300*scale));

		// Button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBounds((int)(50*scale), (int)(400*scale), (int)(280*scale), (int)(50*scale));
		
		this.add(topPanel);
		this.add(centerPanel);
		this.add(buttonPanel);


		// CenterPanel
		centerPanel.setLayout(null); 
		
		table = new InactiveDashboardTable(this, 0, 2);
		table.setAutoCreateRowSorter(true);
		table.getTableHeader().setReorderingAllowed(false);
		
		table.setFont(CommonMethods.resizeFont(new Font( "Arial Unicode MS", Font.PLAIN, 14), scale));
		table.addKeyListener(new InactiveDashboardFilterKeyListener(this));
		table.addMouseListener(new InactiveDashboardPopupListener(this));

		// Replaces the sorter that setAutoCreateRowSorter made, keeping a reference that
		// filterRows can use.
		rowSorter = new TableRowSorter(table.getModel());
		table.setRowSorter(rowSorter);

		TableColumnModel myTableColumnModel = table.getColumnModel();

		myTableColumnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Inactive Dashboard", Jalbevik.lang));
		myTableColumnModel.getColumn(0).setPreferredWidth((int)(300*scale));

		// This hides the column only from the view; the model keeps column 1, which
		// deleteDashboard reads through getModel().
		table.removeColumn(myTableColumnModel.getColumn(1));
		table.setRowHeight(table.getRowHeight() + (int)(5*scale));  // make the rows taller and with space
		table.setDefaultRenderer(Object.class, new WrapTableCellRenderer());

		table.setRowSelectionAllowed(true);

		table.getTableHeader().setFont(CommonMethods.resizeFont(new Font( "SansSerif", Font.BOLD, 14), scale));

		// A contiguous range may be selected, but deleteDashboard acts only on getSelectedRow(),
		// the first selected row.
		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		
		// Create the scroll pane and add the table to it
		JScrollPane myJScrollPane = new JScrollPane(table);
		myJScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		myJScrollPane.setBounds(0, 0, (int)(330*scale), (int)(300*scale));
		table.setFillsViewportHeight(true);
		table.setBounds(0, 0, (int)(330*scale), (int)(300*scale));

		centerPanel.add( myJScrollPane );

		popupMenu.setFont(CommonMethods.resizeFont(new Font( "Arial Unicode MS", Font.PLAIN, 16), scale));
		centerPanel.add(popupMenu);
		popupMenu.setBounds(0, 0, (int)(165*scale), (int)(100*scale));

		deleteItem.addActionListener(new InactiveDashboardDeleteListener(this));
		popupMenu.add(deleteItem);

		openItem.addActionListener(new InactiveDashboardActivateListener(this));
		popupMenu.add(openItem);

		deleteItem.setFont(CommonMethods.resizeFont(new Font( "Arial Unicode MS", Font.PLAIN, 12), scale));
		openItem.setFont(CommonMethods.resizeFont(new Font( "Arial Unicode MS", Font.PLAIN, 12), scale));

		// Top panel
		topPanel.setLayout(null);
		
		JPanel topPanelBorder = new JPanel();
		topPanel.add(topPanelBorder);
		
		JLabel captionLabel = new JLabel(""); 
		captionLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		captionLabel.setBounds(0,0,(int)(155*scale),(int)(30*scale));
		topPanel.add(captionLabel);
		captionLabel.setForeground(CColor.colorFG);
		
		topPanel.setBackground(CColor.colorBG2);
		
		label.setForeground(CColor.colorBG5);
		label.setBounds(0, (int)(20*scale), (int)(330*scale), (int)(30*scale));
		label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		topPanel.add(label);		
		
		//Button panel
		buttonPanel.setLayout(null);
		
		JPanel pan1 = new JPanel();
		pan1.setBounds(0, 0, (int)(280*scale), (int)(50*scale));
		pan1.setLayout(null);
		pan1.setBackground(CColor.colorBG2);
		
		// Only the button created between these two calls gets the Metal look; Nimbus is restored
		// right after.
		CommonMethods.setLookFeel("Metal");
		
		closeButton = new JButton(SQLiteAPI.getTranslate("Close", Jalbevik.lang));
		
		CommonMethods.setLookFeel("Nimbus");

		pan1.add(closeButton);

		closeButton.setFont(CommonMethods.resizeFont(new Font( "Arial Unicode MS", Font.BOLD, 16), scale));
		closeButton.addActionListener(new InactiveDashboardCloseListener(this));

		pan1.add(closeButton);
		closeButton.setFocusPainted(false);
		closeButton.setBounds((int)(150*scale), (int)(10*scale), (int)(100*scale), (int)(30*scale));

		buttonPanel.add(pan1);

		// Needs table to be assigned already, since loadlist reads the model from the static
		// field.
		loadlist();

		timer = new Timer(2000, new InactiveDashboardFilterClearListener(this));				

	    this.validate();
	}

	/**
	 * Clears the model and refills it, so calling it again after a delete shows the current list;
	 * an empty result leaves the table empty.
	 */
	public static void loadlist()
	{
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		model.setRowCount(0);

		String [][] myRecords = WebServiceOps.getOpUserDashBoardInactive();

		for (int y = 0; y<=myRecords.length-1;y++) 
		{
			Vector row = new Vector();
			System.out.println(myRecords[y][0]);
			// Display name: the last "/" segment, cut at its first ".", with %5C, %2F, %2E and %25
			// decoded in that order; e.g. "a/b/My%2EBoard.json" gives "My%2EBoard", then
			// "My.Board"; decoding %25 last keeps "%252F" as "%2F".
			row.add(myRecords[y][0].split("\\/", -1)[myRecords[y][0].split("\\/", -1).length-1].split("\\.", -1)[0].replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".").replace("%25", "%"));
			// The second value goes to the hidden column and is later passed to
			// opDeleteUserDashboard.
			row.add(myRecords[y][1]);     
			model.addRow(row);  
		}
	}

	JPopupMenu popupMenu = new JPopupMenu();
	JMenuItem deleteItem = new JMenuItem(SQLiteAPI.getTranslate("Delete Dashboard", Jalbevik.lang));
	JMenuItem openItem = new JMenuItem(SQLiteAPI.getTranslate("Open Dashboard", Jalbevik.lang));

	public void deleteDashboard()
	{
		CommonMethods.setLookFeel("Metal");

		// The view row is converted to a model index, because sorting or filtering reorders view
		// rows while the model keeps the order of loading.
		String tablePath = (String) table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()),1);
		String tableDashboard = (String) table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()),0);
		String strAnswer = new QuestionBox(dialog, CommonMethods.getMonitorPoint(100,100), SQLiteAPI.getTranslate("Delete Dashboard", Jalbevik.lang), SQLiteAPI.getTranslate("Are you sure that you want to", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("delete dashboard", Jalbevik.lang) + " - " + tableDashboard + "?", true).getSelectionValue();

		// Only the exact answer "Yes" deletes; any other answer returns without changes.
		if (strAnswer.equals("Yes"))
		{
			String strAnswerMsg = WebServiceAPI.opDeleteUserDashboard(tablePath);

			CommonMethods.setLookFeel("Nimbus");
		
			loadlist();

			// The server's reply text is shown through the translation lookup, in a box opened at
			// the mouse pointer.
			new MsgBox(dialog, MouseInfo.getPointerInfo().getLocation (), SQLiteAPI.getTranslate("Delete Dashboard", Jalbevik.lang) , SQLiteAPI.getTranslate(strAnswerMsg, Jalbevik.lang), true, 350, 300);
		}
	}

	public void makeActiveUserDashboard()
	{
		// The activation work runs on InactiveDashboardOpenThread, so this method returns as soon
		// as the thread starts.
		InactiveDashboardOpenThread opendbth = new InactiveDashboardOpenThread(this);
		opendbth.start();		
	}

	// Copies the selected rows to the clipboard, quoted cells separated by tabs, rows by newlines
	static void copySelectedRows(FrmDashboardInactive inactive)
	{
		// Indices are view rows and getColumnCount counts view columns, so only the visible name
		// column is copied; two selected rows A and B give "A" and "B" in quotes on two lines.
		int[] selectedRows = table.getSelectedRows();
		StringJoiner rowsJoiner = new StringJoiner("\n");
		for (int y = 0; y <= selectedRows.length - 1; y++)
		{
			StringJoiner cellsJoiner = new StringJoiner("\t");
			for (int x = 0; x <= table.getColumnCount() - 1; x++)
			{
				cellsJoiner.add("\"" + table.getValueAt(selectedRows[y], x) + "\"");
			}
			rowsJoiner.add(cellsJoiner.toString());
		}
		ClipBoard.setClipboard(rowsJoiner.toString());
	}

	// Filters both columns by the given regex; an empty filter text removes the filter
	static void filterRows(FrmDashboardInactive inactive, String text)
	{
		// regexFilter takes model column indices, so the hidden column 1 is matched as well as the
		// names.
		ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);
		try
		{
			filters.add(RowFilter.regexFilter(text, 0));
			filters.add(RowFilter.regexFilter(text, 1));
		}
		catch (PatternSyntaxException e)
		{
			// An incomplete pattern typed mid-edit leaves the previous filter in place instead of
			// failing.
			return;
		}
		RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
		if (inactive.filterText.equals(""))
		{
			inactive.rowSorter.setRowFilter(null);
			return;
		}
		inactive.rowSorter.setRowFilter(filter);
	}

	// Shows the popup menu; its items are only enabled when rows are selected
	static void showPopup(FrmDashboardInactive inactive, MouseEvent event)
	{
		// Shown first, then enabled or disabled, so the items' state matches the current selection
		// while the menu is open.
		inactive.popupMenu.show(event.getComponent(), event.getX(), event.getY());
		if (table.getSelectedRows().length == 0)
		{
			inactive.deleteItem.setEnabled(false);
			inactive.openItem.setEnabled(false);
			return;
		}
		inactive.deleteItem.setEnabled(true);
		inactive.openItem.setEnabled(true);
	}
}
