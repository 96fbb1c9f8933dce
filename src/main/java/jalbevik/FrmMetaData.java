/*
 * Shows one symbol's meta data as a two-column Description/Value table inside a dialog, filled
 * from a web service call and reloaded after each add, edit or delete. Key, mouse, popup-menu and
 * close-button listeners receive this panel and call back into its methods. The dialog, table and
 * symbol are static, so loadlist and the static helpers act on whichever panel was constructed
 * last. Changes are sent as the symbol joined to the entry text with the separator "@|+".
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
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class FrmMetaData extends JPanel  {
	   /**
	    * Static and overwritten by each constructor call, so a second panel redirects loadlist and
	    * the helpers to its own dialog, table and symbol.
	    */
	   static JDialog dialog;  
	   static JTable table;
	   /**
	    * Replaces the sorter created by setAutoCreateRowSorter; filterTable sets or clears its row
	    * filter.
	    */
	   TableRowSorter rowSorter;
	   JLabel statusLabel = new JLabel("");
	   /**
	    * filterTable checks this field, not its text argument, to decide whether the filter is
	    * removed.
	    */
	   String filterText = "" ;
	   /**
	    * Fires every 2000 ms into MetaDataClearListener; the constructor creates it but does not
	    * start it.
	    */
	   Timer pollTimer;
	   /**
	    * Every pixel size below is multiplied by this factor; with a scale of 0.8 the panel is 376
	    * by 368.
	    */
	   private float scale = CommonMethods.getScale2(1650);  
	   private JButton closeButton = new JButton(SQLiteAPI.getTranslate("Close",Jalbevik.lang));
	   JPopupMenu popupMenu = new JPopupMenu();
	   JMenuItem addMenuItem = new JMenuItem(SQLiteAPI.getTranslate("Add Meta Data",Jalbevik.lang));
	   JMenuItem editMenuItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Meta Data",Jalbevik.lang));
	   JMenuItem deleteMenuItem = new JMenuItem(SQLiteAPI.getTranslate("Delete Meta Data",Jalbevik.lang));
	   static String symbol;
	   
	   /**
	    * The symbol must be stored before loadlist runs at the end, because loadlist fetches rows
	    * for FrmMetaData.symbol.
	    */
	   public FrmMetaData (JDialog dialog,String symbol) {
		   FrmMetaData.dialog = dialog;
		   FrmMetaData.symbol = symbol;
		   CommonMethods.setLookFeel("Nimbus");
		   
		   this.setBounds(0, 0, (int)(470 * scale), (int)(460 * scale));
		   // With a null layout, each child keeps the scaled bounds set on it and does not resize.
		   this.setLayout(null);
		   
		   JPanel panel1 = new JPanel();
			panel1.setLocation((int)(20 * scale), (int)(20 * scale));
			panel1.setSize((int)(430 * scale), (int)(50 * scale));
		   
			JPanel panel2 = new JPanel();
			panel2.setBounds((int)(20 * scale), (int)(75 * scale), (int)(430 * scale), (int)(300 * scale));
			
			JPanel panel3 = new JPanel();
			panel3.setBounds((int)(50 * scale), (int)(400 * scale), (int)(380 * scale), (int)(50 * scale));
			
			this.add(panel1);
			this.add(panel2);
			this.add(panel3);
			
			panel2.setLayout(null);

			table = new MetaDataTable(this,0,2);
			table.setAutoCreateRowSorter(true);
			table.getTableHeader().setReorderingAllowed(false);
			table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));			
			table.addKeyListener(new MetaDataKeyListener(this));
			table.addMouseListener(new MetaDataMouseListener(this));
			table.setBackground(CColor.colorBG2);
			table.setForeground(CColor.colorFG);

	        // Built on the same model, so sorting and filtering change only the view order; model
	        // indices stay as loaded.
	        rowSorter = new TableRowSorter<>(table.getModel());
	        table.setRowSorter(rowSorter);		  

			TableColumnModel tcm = table.getColumnModel();
			tcm.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Description",Jalbevik.lang));
			tcm.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Value",Jalbevik.lang));
			tcm.getColumn(0).setPreferredWidth((int)(300 * scale));
			tcm.getColumn(1).setPreferredWidth((int)(100 * scale));
			
			table.setRowHeight(table.getRowHeight() + (int)(5 * scale));
			table.setDefaultRenderer(Object.class, new WrapTableCellRenderer());
			table.setRowSelectionAllowed(true);				
			table.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
			// Single-interval selection keeps getSelectedRows a contiguous range, which
			// copySelectedRows copies in view order.
			table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			JScrollPane scrollPane = new JScrollPane(table);
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.setBounds(0,0,(int)(430 * scale),(int)(300 * scale));
			table.setFillsViewportHeight(true);
			table.setBounds(0,0,(int)(430 * scale),(int)(300 * scale));
			panel2.add(scrollPane);
			
		    popupMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		    panel2.add(popupMenu);
		    popupMenu.setBounds(0, 0, (int)(165 * scale),(int)(100 * scale));		    
		    addMenuItem.addActionListener(new MetaDataAddListener(this));
	        popupMenu.add(addMenuItem);
		    editMenuItem.addActionListener(new MetaDataEditListener(this));
	        popupMenu.add(editMenuItem);
		    deleteMenuItem.addActionListener(new MetaDataDeleteListener(this));
	        popupMenu.add(deleteMenuItem);
	        addMenuItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));
	        editMenuItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));
	        deleteMenuItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));
			   
			panel1.setLayout(null);

			JPanel logoPanel = new JPanel();
			panel1.add(logoPanel);

			JLabel lblNewLabel = new JLabel(symbol);
			lblNewLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
			lblNewLabel.setBounds(0, 0, (int)(155 * scale), (int)(30 * scale));
			panel1.add(lblNewLabel);
			
			lblNewLabel.setForeground(CColor.colorFG);			
	        		
			panel1.setBackground(CColor.colorBG2);
			
			statusLabel.setForeground(CColor.colorBG5);
			statusLabel.setBounds(0, (int)(20 * scale), (int)(330 * scale), (int)(30 * scale));
			statusLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
			panel1.add(statusLabel);
			
	    	panel3.setLayout(null);
			
			JPanel panel = new JPanel();		
			panel.setBounds(0, 0, (int)(380 * scale), (int)(50 * scale));
			panel.setLayout(null);
			panel.setBackground(CColor.colorBG2);
			
			   // The Swing look and feel applies when a component is created, so only this button
			   // gets Metal before Nimbus is restored.
			   CommonMethods.setLookFeel("Metal");
			   closeButton = new JButton(SQLiteAPI.getTranslate("Close",Jalbevik.lang));
			   CommonMethods.setLookFeel("Nimbus");
	        
			panel.add(closeButton);		
			closeButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
	        closeButton.addActionListener(new MetaDataCloseListener(this));
	        panel.add(closeButton);
	        closeButton.setFocusPainted(false);
	        closeButton.setBounds((int)(150 * scale), (int)(10 * scale), (int)(100 * scale), (int)(30 * scale));				
			
			panel3.add(panel);	
			// Loads rows only after the table and its sorter exist, because loadlist writes into
			// the table's model.
			loadlist();
			pollTimer = new Timer(2000, new MetaDataClearListener(this));

	       this.validate();
	 }

	/**
	 * Empties the model, then adds one row per entry of the fetched array, using only its first
	 * two elements; an empty array leaves the table empty.
	 */
	public static void loadlist () {
		((DefaultTableModel) table.getModel()).setRowCount(0);
		String mySymbolMeta[][] = WebServiceOps.getOpSymbolMeta(symbol);
		
		// Copies each fetched entry in order, so the model order is the order the web service
		// returns.
		for (int i = 0; i >= 0 && i <=  mySymbolMeta.length - 1; i ++ ) {
			Vector<String> row = new Vector<String>();
			row.add(mySymbolMeta[i][0]);
			row.add(mySymbolMeta[i][1]);
			((DefaultTableModel) table.getModel()).addRow(row);							
		}	

	}
	
	/**
	 * A null result from the input box means the user cancelled, and nothing is sent; otherwise
	 * the entry text follows the symbol, as in "ABC@|+" plus the text.
	 */
	public void addMetaData() {
		CommonMethods.setLookFeel("Metal");
		dialog.setName("AddMeta");
		InputBox2 newLogin = new InputBox2(dialog,MouseInfo.getPointerInfo().getLocation(),SQLiteAPI.getTranslate("New Meta Data",Jalbevik.lang), SQLiteAPI.getTranslate("Description",Jalbevik.lang), SQLiteAPI.getTranslate("Value",Jalbevik.lang)+"       ","","");
	   	String newMeta = newLogin.getSelectionValue();
	   	String separator = new String("@|+");
		// The string is built before the null check; when it is not used, the call is skipped.
		String params = symbol + separator + newMeta;
	    if (newMeta != null) {
	    	WebServiceAPI.opAddSymbolMeta(params);
    		loadlist();
	    }
	}

	/**
	 * Only the exact answer "Yes" deletes; the key is read from column 0 of the selected row, and
	 * the table is reloaded afterwards.
	 */
	public void deleteMetaData() {
		CommonMethods.setLookFeel("Metal");
		dialog.setName("DeleteMeta");
	   	QuestionBox deleteQ = new QuestionBox(dialog,CommonMethods.getMonitorPoint(100, 100),SQLiteAPI.getTranslate("Delete Symbol Meta Data",Jalbevik.lang),SQLiteAPI.getTranslate("Are you sure that you want to",Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("delete the meta data",Jalbevik.lang) + "?",true);
	   	if (deleteQ.getSelectionValue().equals("Yes")) {
		   	// The selected view row is converted to a model index, so a sorted or filtered table
		   	// still names the right entry.
		   	String editKey = (String) table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()),0);   //key
	   		String separator = new String("@|+");
	   		String params = symbol + separator + editKey;
	   		WebServiceAPI.opDeleteSymbolMeta(params);
	   		loadlist();
	   	
	   	}
	}

	/**
	 * Opens the input box filled with the selected description and value, then sends the result
	 * through the same add call used for new entries.
	 */
	public void editMetaData() {
		CommonMethods.setLookFeel("Metal");
		dialog.setName("EditMeta");
	   	// Key and value come from the model after index conversion, matching the row the user sees
	   	// selected.
	   	String editKey = (String) table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()),0);   //key
	   	String editValue = (String) table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()),1); //value
		InputBox2 newLogin = new InputBox2(dialog,MouseInfo.getPointerInfo().getLocation(),SQLiteAPI.getTranslate("New Meta Data",Jalbevik.lang), SQLiteAPI.getTranslate("Description",Jalbevik.lang), SQLiteAPI.getTranslate("Value",Jalbevik.lang)+"       ",editKey,editValue);
	   	String newMeta = newLogin.getSelectionValue();
		String separator = new String("@|+");
		String params = symbol + separator + newMeta;
		if (newMeta != null) {
	    	WebServiceAPI.opAddSymbolMeta(params);
    		loadlist();
		}
	}

	// Copies the selected rows to the clipboard, tab-separated and quoted
	static void copySelectedRows(FrmMetaData panel) {
		// The selected indices are view rows, and table.getValueAt reads the view, so the copy
		// follows the displayed order; a row ("Sector", "Tech") becomes "Sector" and "Tech" in
		// quotes, joined by a tab.
		int[] selectedRows = table.getSelectedRows();
		StringJoiner rows = new StringJoiner("\n");
		for (int i = 0; i <= selectedRows.length - 1; i ++ ) {
			StringJoiner cells = new StringJoiner("\t");
			for (int col = 0; col <= table.getColumnCount() - 1; col ++ ) {
				cells.add("\"" + table.getValueAt(selectedRows[i], col) + "\"");
			}
			rows.add(cells.toString());
		}
		ClipBoard.setClipboard(rows.toString());
	}

	/**
	 * A row passes when the regex matches in either column, because the two column filters are
	 * combined with orFilter.
	 */
	static void filterTable(FrmMetaData panel, String text) {
		ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);
		try {
			filters.add(RowFilter.regexFilter(text, 0));
			filters.add(RowFilter.regexFilter(text, 1));
		} catch (PatternSyntaxException ex) {
			return;
		}
		RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
		// An empty filter text removes the filter, showing all rows.
		if (panel.filterText.equals("")) {
			panel.rowSorter.setRowFilter(null);
			return;
		}
		panel.rowSorter.setRowFilter(filter);
	}

	// Only administrators and super users of the symbol's company may change meta data
	static void showPopupMenu(FrmMetaData panel, MouseEvent event) {
		// The menu is shown first; the company is then fetched from the web service on each
		// right-click before the items are enabled or disabled.
		panel.popupMenu.show(event.getComponent(), event.getX(), event.getY());
		String symbolCompany = WebServiceOps.getOpSymbolCompany(symbol);
		if (symbolCompany.equals(Desktop.companyid)
				&& (Desktop.usertype.equals("Administrator") || Desktop.usertype.equals("Super User"))) {
			// With nothing selected, only Add is offered, since Edit and Delete read the selected
			// row.
			if (table.getSelectedRows().length == 0) {
				panel.addMenuItem.setEnabled(true);
				panel.editMenuItem.setEnabled(false);
				panel.deleteMenuItem.setEnabled(false);
				return;
			}
			panel.addMenuItem.setEnabled(true);
			panel.editMenuItem.setEnabled(true);
			panel.deleteMenuItem.setEnabled(true);
			return;
		}
		// Users outside the symbol's company, or without an allowed user type, get all three items
		// disabled.
		panel.addMenuItem.setEnabled(false);
		panel.editMenuItem.setEnabled(false);
		panel.deleteMenuItem.setEnabled(false);
	}
}
