/*
 * A modal dialog for editing which companies an operation grants permission to, shown as two
 * tables: companies without permission on the left and companies with permission on the right. The
 * constructor lays out fixed, scaled bounds, fetches both lists from the web service for the
 * operation id and fills each table's model. Each model has three columns; the third is hidden
 * from view but stays in the model. The static helpers take the dialog as their first argument, so
 * package handlers can call them. They move selected rows between tables, copy the selection,
 * filter by regex and show the popups, and the save helper sends the third column of every
 * with-permission row.
 */
package jalbevik;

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
 * Fields are package-private where the static helpers and the handler classes read them.
 */
public class FrmCompanyPermission extends JDialog {
	
	/**
	 * Field initializers (scale, buttons, popups, labels) have already run when this body starts,
	 * so the code below can use them.
	 */
	public FrmCompanyPermission(String operationID, String companyCode, String companyName) {
		this.operationID = operationID;
		this.companyCode = companyCode;
		this.companyName = companyName;
		
		ImageIcon img = new ImageIcon(logoPath);
		// The dialog has no owner argument, so Swing gives it its shared hidden frame as owner.
		// The cast to Frame therefore succeeds, and the icon is set on that frame.
		Frame frame = (Frame) this.getOwner();
		frame.setIconImage(img.getImage());
		
		JPanel panel = new JPanel() ;
		setContentPane(panel);
		setAlwaysOnTop(true);
		setTitle(SQLiteAPI.getTranslate("Company Permissions",Jalbevik.lang));
		panel.setBounds(0, 0, (int) (100*scale), (int) (833*scale));
		// With a null layout, every child needs explicit bounds, and all of them are multiplied by
		// scale. For example, with scale 0.8 the header panel sits at 16,16 with size 760x80.
		panel.setLayout(null);
		panel.setBackground(CColor.colorBG2);
		
		JPanel headerPanel  = new JPanel();
		headerPanel.setBackground(CColor.colorBG2);
		headerPanel.setLocation((int) (20*scale), (int) (20*scale));
		headerPanel.setSize((int) (950*scale), (int) (100*scale));
		
		
		JPanel withoutPanel = new JPanel();
		withoutPanel.setBackground(CColor.colorBG2);
		withoutPanel.setBounds((int) (20 *scale), (int) (120*scale), (int) (450*scale), (int) (650*scale));
		
		JPanel withPanel = new JPanel();
		withPanel.setBackground(CColor.colorBG2);
		withPanel.setBounds((int) (480 *scale), (int) (120*scale), (int) (530*scale), (int) (650*scale));
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setBounds((int) (700 *scale), (int) (780*scale), (int) (280*scale), (int) (50*scale));
		
		// These panel handlers use the same flags as their tables' handlers below: false on the
		// without side, true on the with side.
		withoutPanel.setTransferHandler(new TableTransferHandler(false,false,true));
		withPanel.setTransferHandler(new TableTransferHandler(true,false,true));
		
		
		panel.add(headerPanel);
		panel.add(withoutPanel);
		panel.add(withPanel);
		panel.add(buttonPanel);

		withoutPanel.setLayout(null);
		
		this.companiesWithoutTable = new ReadOnlyTable(this, 0, 3);
		companiesWithoutTable.setAutoCreateRowSorter(true);
		companiesWithoutTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",  Font.PLAIN, 14), scale));
		companiesWithoutTable.addKeyListener(new CompanyPermissionKeyHandler(this));	
		companiesWithoutTable.addMouseListener(new CompanyPermissionMouseHandler(this));
	    
	    // This replaces the sorter made by setAutoCreateRowSorter, and keeps it in a field so
	    // filterTable can set row filters on it.
	    this.withoutSorter = new TableRowSorter<>(companiesWithoutTable.getModel());
	    companiesWithoutTable.setRowSorter(withoutSorter);
	    
	    TableColumnModel tcm_1 = companiesWithoutTable.getColumnModel();
	    
	    tcm_1.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Company Code",Jalbevik.lang));
	    tcm_1.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Company Name",Jalbevik.lang));
	    tcm_1.getColumn(0).setPreferredWidth((int) (150*scale));
	    tcm_1.getColumn(1).setPreferredWidth((int) (300*scale));
	    
	    // This removes the column from the view only. The model keeps column 2, which
	    // moveSelectedRows and savePermissions read. copySelectedRows works on view columns, so it
	    // copies only code and name.
	    companiesWithoutTable.removeColumn(tcm_1.getColumn(2));
	    
	    companiesWithoutTable.setRowHeight(companiesWithoutTable.getRowHeight()+5);
	    companiesWithoutTable.setDragEnabled(true);
	    companiesWithoutTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
	    companiesWithoutTable.setRowSelectionAllowed(true);

	    
	    companiesWithoutTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
	    companiesWithoutTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    companiesWithoutTable.setTransferHandler(new TableTransferHandler(false,false,true));
		
		final JScrollPane sp1 = new JScrollPane(companiesWithoutTable);
		sp1.setBounds(0, 0, (int) (450*scale), (int) (650*scale));
		
		companiesWithoutTable.setFillsViewportHeight(true); 
		withoutPanel.add(sp1);
	        
		JPopupMenu popup_1 = new JPopupMenu();
		popup_1.setBounds(0, 0, (int) (200*scale), (int) (50*scale));
		withoutPanel.add(popup_1);

		withPanel.setLayout(null);
		
		// This table is built the same way as the left one: a sorter kept in a field, column 2
		// hidden and multi-row selection.
		this.companiesWithTable = new PermissionTable(this, 0, 3);

		companiesWithTable.setAutoCreateRowSorter(true);
	    companiesWithTable.getTableHeader().setReorderingAllowed(false);
	    companiesWithTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",  Font.PLAIN, 14), scale));

		companiesWithTable.addKeyListener(new PermissionKeyHandler(this));
		companiesWithTable.addMouseListener(new PermissionPopupHandler(this));
	    
	    this.withSorter = new TableRowSorter<>(companiesWithTable.getModel());
	    companiesWithTable.setRowSorter(withSorter);
	    
	    TableColumnModel tcm_2 = companiesWithTable.getColumnModel();
	    
	    tcm_2.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Company Code",Jalbevik.lang));
	    tcm_2.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Company Name",Jalbevik.lang));
	    tcm_2.getColumn(0).setPreferredWidth((int) (150*scale));
	    tcm_2.getColumn(1).setPreferredWidth((int) (300*scale));
	    
	    companiesWithTable.removeColumn(tcm_2.getColumn(2));

		
	    companiesWithTable.setRowHeight(companiesWithTable.getRowHeight()+(int) (5*scale));
	    companiesWithTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
	    companiesWithTable.setRowSelectionAllowed(true);
	    companiesWithTable.setDragEnabled(true);
	    
	    companiesWithTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
	    companiesWithTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    companiesWithTable.setTransferHandler(new TableTransferHandler(true,false,true));
		
		final JScrollPane sp2 = new JScrollPane(companiesWithTable);
		sp2.setBounds(0, 0, (int) (450*scale), (int) (650*scale));
		
		companiesWithTable.setFillsViewportHeight(true); 
		
		withPanel.add(sp2);
		// popup2 serves the without table (showWithoutPopup shows it) and holds the add item.
		// popup1 serves the with table and holds the remove item.
		popup2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		withoutPanel.add(popup2);
		popup2.setBounds(0, 0, (int) (165*scale), (int) (100*scale));
		ADD_PERMISSION.addActionListener(new PermissionSaveListener(this));
		popup2.add(ADD_PERMISSION);
		
		
		popup1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		withPanel.add(popup1);
		popup1.setBounds(0, 0, (int) (165*scale), (int) (100*scale));
		REMOVE_PERMISSION.addActionListener(new PermissionRefreshListener(this));
		popup1.add(REMOVE_PERMISSION);

		ADD_PERMISSION.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		REMOVE_PERMISSION.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		
		headerPanel.setLayout(null);
		
		JPanel headerFieldsPanel = new JPanel();
		headerFieldsPanel.setBackground(CColor.colorBG2);
		headerFieldsPanel.setBounds(0, 0, (int) (990*scale), (int) (100*scale));
		headerFieldsPanel.setLayout(null);
		
		JLabel code2 = new JLabel(SQLiteAPI.getTranslate("Company Code",Jalbevik.lang));
		code2.setBounds(0, 0, (int) (200*scale), (int) (30*scale));
		headerFieldsPanel.add(code2);
		code2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		
		this.codeField = new JTextField();
		codeField.setBounds((int) (200*scale), 0, (int) (220*scale), (int) (30*scale));
		headerFieldsPanel.add(codeField);
		codeField.setEditable(false);
		codeField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		
		JLabel name2 = new JLabel(SQLiteAPI.getTranslate("Company Name",Jalbevik.lang));
		name2.setBounds((int) (470*scale), 0, (int) (200*scale), (int) (30*scale));
		headerFieldsPanel.add(name2);
		name2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		
		this.nameField = new JTextField();
		nameField.setColumns(10);
		nameField.setBounds((int) (670*scale), 0, (int) (220*scale), (int) (30*scale));
		headerFieldsPanel.add(nameField);
		nameField.setEditable(false);
		nameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		
		
		JLabel lblWithoutPermission = new JLabel(SQLiteAPI.getTranslate("Companies Without Permission:",Jalbevik.lang));
		lblWithoutPermission.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		headerFieldsPanel.add(lblWithoutPermission);
		lblWithoutPermission.setBounds(0, (int) (70*scale), (int) (250*scale), (int) (30*scale));
		
		JLabel lblWithPermission = new JLabel(SQLiteAPI.getTranslate("Companies With Permission:",Jalbevik.lang));
		lblWithPermission.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		headerFieldsPanel.add(lblWithPermission);
		lblWithPermission.setBounds((int) (460*scale), (int) (70*scale), (int) (250*scale), (int) (30*scale));
		
						
		// Both selection labels start empty and are placed next to their table titles.
		selectedWithoutLabel.setForeground(Color.BLUE);
		selectedWithoutLabel.setBounds((int) (250*scale), (int) (70*scale), (int) (150*scale), (int) (15*scale));
		
		selectedWithLabel.setForeground(Color.BLUE);
		selectedWithLabel.setBounds((int) (670*scale), (int) (70*scale), (int) (200*scale), (int) (15*scale));

		headerFieldsPanel.add(selectedWithoutLabel);
		headerFieldsPanel.add(selectedWithLabel);
		
		headerPanel.add(headerFieldsPanel);
		
		
		
		buttonPanel.setLayout(null);
		
		
		JPanel buttonsInnerPanel = new JPanel();
		buttonsInnerPanel.setBackground(CColor.colorBG2);
		buttonsInnerPanel.setBounds(0, 0, (int) (250*scale), (int) (50*scale));
		buttonsInnerPanel.setLayout(null);
		
		btnSave.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		btnSave.addActionListener(new PermissionSaveCloseListener(this));
		buttonsInnerPanel.add(btnSave);
		
		
		btnClose.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		btnClose.addActionListener(new PermissionCloseListener(this));
		buttonsInnerPanel.add(btnClose);
		
		btnSave.setFocusPainted(false);
		btnClose.setFocusPainted(false);
		
		btnSave.setBounds(0, 0, (int) (100*scale), (int) (30*scale));
		btnClose.setBounds((int) (120*scale), 0, (int) (100*scale), (int) (30*scale));
		
		btnSave.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		btnClose.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));

		
		buttonPanel.add(buttonsInnerPanel);
		
		// The header shows the code and name passed to the constructor. Both fields are read-only.
		codeField.setText(companyCode);
		nameField.setText(companyName);
			
		
		// Both timers use a 2000 ms delay. They are created here but not started; their listeners
		// receive the dialog.
		filterWithoutTimer = new Timer(2000,new ClearFilterListener(this));
		filterWithTimer = new Timer(2000,new ClearSearchListener(this));
		
		// This runs after both tables exist, because it appends rows to their models.
		loadCompanies(operationID);
		  										
		// Modality takes effect once the caller makes the dialog visible, since the constructor
		// never shows it.
		setModal(true);
	}

	/**
	 * Two web service calls return one row per company. The first three entries of each row are
	 * copied, in order, into model columns 0 (code), 1 (name) and 2 (hidden). Each inner array
	 * needs at least three entries. An empty result adds no rows. Rows are appended, so the tables
	 * start empty only because this is called once, from the constructor.
	 */
	private void loadCompanies (String ID) {
		
		String[][] withoutCompanies = WebServiceOps.getOpCompaniesWithoutPermission(ID);
		String[][] withCompanies = WebServiceOps.getOpCompaniesWithPermission(ID);

		for (int i = 0; i<= withoutCompanies.length-1 ;i++) {
		   Vector<String> row = new Vector<>();
	       row.add(withoutCompanies[i][0]);
	       row.add(withoutCompanies[i][1]);
	       row.add(withoutCompanies[i][2]);
	       
	       ((DefaultTableModel)companiesWithoutTable.getModel()).addRow(row);
		}
		
		for (int i = 0; i<= withCompanies.length-1 ;i++) {
		   Vector<String> row = new Vector<>();
	       row.add(withCompanies[i][0]);
	       row.add(withCompanies[i][1]);
	       row.add(withCompanies[i][2]);
	       
	       ((DefaultTableModel)companiesWithTable.getModel()).addRow(row);
		}
	}

	// Moves the selected rows of the source table into the target table
	static void moveSelectedRows(FrmCompanyPermission frame, JTable source, JTable target) {
		// These are view indices, so they reflect the current sort and filter of the source table.
		int[] selectedRows = source.getSelectedRows();
		DefaultTableModel sourceModel = (DefaultTableModel) source.getModel();
		DefaultTableModel targetModel = (DefaultTableModel) target.getModel();
		// Going from the highest view index down means that removing a row only shifts view rows
		// above it, which are already done. Each index is converted to a model row again on every
		// pass. For example, with selected view rows [1,4], row 4 goes first; if row 1 went first,
		// old row 4 would become row 3.
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			int modelRow = source.convertRowIndexToModel(selectedRows[i]);
			Vector<Object> row = new Vector<>();
			row.add(sourceModel.getValueAt(modelRow, 0));
			row.add(sourceModel.getValueAt(modelRow, 1));
			row.add(sourceModel.getValueAt(modelRow, 2));
			System.out.println(sourceModel.getValueAt(modelRow, 0));
			System.out.println(sourceModel.getValueAt(modelRow, 1));
			System.out.println(sourceModel.getValueAt(modelRow, 2));
			// All three model columns move, so the hidden value travels with the row. The row is
			// appended at the end of the target model, and the target's sorter places it in view.
			targetModel.addRow(row);
			sourceModel.removeRow(modelRow);
		}
	}

	// Sends the operation id followed by the ids of all permitted companies
	static void savePermissions(FrmCompanyPermission frame) {
		// Ids are joined with "!|%", and the operation id comes before them after "%|!". For
		// example, operation "7" with column-2 values "a" and "b" sends "7%|!a!|%b". An empty
		// with-table sends "7%|!". Model rows are used, so rows hidden by a filter are still
		// saved. A null cell in column 2 or 1 throws a NullPointerException at toString.
		StringJoiner joiner = new StringJoiner("!|%");
		String separator = "%|!";
		int rowCount = frame.companiesWithTable.getModel().getRowCount();
		for (int i = 0; i <= rowCount - 1; i++) {
			System.out.println(frame.companiesWithTable.getModel().getValueAt(i, 1).toString());
			System.out.println(frame.companiesWithTable.getModel().getValueAt(i, 2).toString());
			joiner.add(frame.companiesWithTable.getModel().getValueAt(i, 2).toString());
		}
		String ids = joiner.toString();
		WebServiceAPI.opAddPermissionGroup(frame.operationID + separator + ids, "company");
	}

	// Copies the selected rows as quoted, tab separated text
	static void copySelectedRows(FrmCompanyPermission frame, JTable table) {
		// Selected view rows and view columns are used, so the text follows the on-screen order
		// and leaves out the hidden column. For example, code X1 and name Acme become "X1" and
		// "Acme" in quotes, joined by a tab. With nothing selected, an empty string is placed on
		// the clipboard.
		int[] selectedRows = table.getSelectedRows();
		StringJoiner lines = new StringJoiner("\n");
		for (int i = 0; i <= selectedRows.length - 1; i++) {
			StringJoiner cells = new StringJoiner("\t");
			for (int col = 0; col <= table.getColumnCount() - 1; col++) {
				// String concatenation turns a null cell into the text null.
				cells.add("\"" + table.getValueAt(selectedRows[i], col) + "\"");
			}
			lines.add(cells.toString());
		}
		ClipBoard.setClipboard(lines.toString());
	}

	// tableIndex 1 filters the table without permission, any other value the table with permission
	static void filterTable(FrmCompanyPermission frame, int tableIndex, String text) {
		// Two regex filters are built on model columns 0 and 1 and then ORed. regexFilter matches
		// anywhere in the cell and is case-sensitive, so "ac" matches the name "Pacific". Text
		// that is not a valid pattern, such as "(", returns early and leaves the current filter in
		// place.
		ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);
		try {
			filters.add(RowFilter.regexFilter(text, 0));
			filters.add(RowFilter.regexFilter(text, 1));
		} catch (PatternSyntaxException e) {
			return;
		}
		RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
		if (tableIndex == 1) {
			// The empty check reads the dialog's stored text, not the text argument. Callers must
			// therefore update filterWithoutText or filterWithText before calling. Empty stored
			// text clears the filter.
			if (frame.filterWithoutText.equals("")) {
				frame.withoutSorter.setRowFilter(null);
				return;
			}
			frame.withoutSorter.setRowFilter(filter);
			return;
		}
		if (frame.filterWithText.equals("")) {
			frame.withSorter.setRowFilter(null);
			return;
		}
		frame.withSorter.setRowFilter(filter);
	}

	static void showWithoutPopup(FrmCompanyPermission frame, MouseEvent event) {
		// Every mouse motion listener is taken off the table before the popup shows. The removed
		// array is then handed to a TableMotionRestoreListener registered on the popup.
		MouseMotionListener[] listeners = frame.companiesWithoutTable.getMouseMotionListeners();
		for (int i = 0; i <= listeners.length - 1; i++) {
			frame.companiesWithoutTable.removeMouseMotionListener(listeners[i]);
		}
		frame.popup2.addPopupMenuListener(new TableMotionRestoreListener(frame.companiesWithoutTable, listeners));
		frame.popup2.show(event.getComponent(), event.getX(), event.getY());
		// The add item is enabled only when at least one row is selected. The popup is already
		// showing, but this runs before the user can click an item.
		if (frame.companiesWithoutTable.getSelectedRows().length == 0) {
			frame.ADD_PERMISSION.setEnabled(false);
			return;
		}
		frame.ADD_PERMISSION.setEnabled(true);
	}

	/**
	 * This mirrors showWithoutPopup for the with-permission table, popup1 and the remove item.
	 */
	static void showWithPopup(FrmCompanyPermission frame, MouseEvent event) {
		MouseMotionListener[] listeners = frame.companiesWithTable.getMouseMotionListeners();
		for (int i = 0; i <= listeners.length - 1; i++) {
			frame.companiesWithTable.removeMouseMotionListener(listeners[i]);
		}
		frame.popup1.addPopupMenuListener(new TableMotionRestoreListener(frame.companiesWithTable, listeners));
		frame.popup1.show(event.getComponent(), event.getX(), event.getY());
		if (frame.companiesWithTable.getSelectedRows().length == 0) {
			frame.REMOVE_PERMISSION.setEnabled(false);
			return;
		}
		frame.REMOVE_PERMISSION.setEnabled(true);
	}
	
	JTable companiesWithoutTable;
	JTable companiesWithTable;

	/**
	 * This is computed when the field is initialized, so every scaled bound in the constructor
	 * uses the same factor.
	 */
	private float scale = CommonMethods.getScale2(1650);
	private JButton btnSave = new JButton(SQLiteAPI.getTranslate("Save",Jalbevik.lang));
	private JButton btnClose = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
	JPopupMenu popup2 = new JPopupMenu();
	JMenuItem ADD_PERMISSION = new JMenuItem(SQLiteAPI.getTranslate("Add Permission To Company",Jalbevik.lang));
	JPopupMenu popup1 = new JPopupMenu();
	JMenuItem REMOVE_PERMISSION = new JMenuItem(SQLiteAPI.getTranslate("Remove Permission From Company",Jalbevik.lang));
	/**
	 * This is a raw type holding the left table's sorter. filterTable sets or clears its row
	 * filter.
	 */
	TableRowSorter withoutSorter;
	JLabel selectedWithoutLabel = new JLabel("");
	
	/**
	 * The current filter text for the left table. An empty string means no filter, as filterTable
	 * checks.
	 */
	String filterWithoutText = "";
	Timer filterWithoutTimer;
	
	TableRowSorter withSorter;
	JLabel selectedWithLabel = new JLabel("");
	
	String filterWithText = "";
	Timer filterWithTimer;
	
	/**
	 * The constructor replaces this. It is the prefix of the string that savePermissions sends.
	 */
	String operationID = "-1";
	
	private String companyCode = "";
	private String companyName = "";
	
	private JTextField codeField;
	private JTextField nameField;

	/**
	 * This is resolved once when the class loads, from CommonMethods.getCurr().
	 */
	private static String filesDir = CommonMethods.getCurr()+"/files/";
	private static String logoPath = filesDir+"curveserieslogo.png";
}
