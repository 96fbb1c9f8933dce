/*
 * Builds the panel shown in a modal dialog for looking up Bloomberg symbols and inserting a bdh()
 * formula into a caller's text pane. The constructor lays out a search row, a two-column table
 * over a gradient background, and OK/Cancel buttons, all at absolute positions multiplied by
 * scale. Listener objects are created with this panel passed to them. searchSymbols swaps in a
 * fresh table from createTablePane and hands it to a lookup. filterTable narrows whatever table is
 * shown through the shared rowSorter field, and insertSelectedSymbol reads the selected row.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

public class FrmBloomberg extends JPanel {
	JTable table;
	JScrollPane scrollPane;
	/**
	 * Every bound, width and font here is multiplied by this factor; for example, with a scale of
	 * 0.8 the 850-unit main panel becomes (int)(850*0.8) = 680 pixels wide.
	 */
	float scale = CommonMethods.getScale2(1650);
	JTextField searchField = new JTextField();
	JComboBox fieldCombo = new JComboBox();
	JProgressBar progressBar;
	JLabel searchingLabel;
	GradientPane gradientPane = new GradientPane();
	private JButton okButton  = new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
	private JButton cancelButton  = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));;
	JLabel messageLabel = new JLabel("");
	/**
	 * filterTable checks this field, not its own argument, to decide between clearing and applying
	 * the filter, so this field has to be current when filterTable runs.
	 */
	String filterText = "";
	Timer timer;
	/**
	 * Replaced every time createTablePane runs, so it always belongs to the table built last.
	 */
	TableRowSorter rowSorter;
	private JPanel mainPanel;
	private static String filesDirectory = CommonMethods.getCurr() + "/files/";
	private static String logo = filesDirectory + "curveserieslogo.png";
	JDialog dialog;
	JTextPane textPane;
	JTextField descriptionField;

	/**
	 * The text pane receives the inserted formula and the description field receives the selected
	 * row's description; the dialog gets its title and modality here.
	 */
	public FrmBloomberg(JDialog dialog, JTextPane textPane, JTextField descriptionField){
		JLabel label = new JLabel("");	
		this.textPane = textPane;
		this.descriptionField = descriptionField;
		this.dialog = dialog;
		this.setBackground(CColor.colorBG2);
		mainPanel = new JPanel();
		mainPanel.setBackground(CColor.colorBG2);
		this.add(mainPanel);
		// With a null layout, children appear only where their own setBounds calls place them,
		// which is why mainPanel gets explicit bounds below.
		this.setLayout(null);

		CommonMethods.setLookFeel("Nimbus");

		// These writes change the shared look-and-feel defaults, so they affect components created
		// afterwards anywhere in the application; the fully transparent table background lets the
		// gradient pane show through.
		UIManager.getLookAndFeelDefaults().put("Table.background",new Color(0, 0, 0, 0));
		UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("CheckBox.background", CColor.colorBG2);		
		UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);

		dialog.setTitle(SQLiteAPI.getTranslate("Bloomberg Symbols",Jalbevik.lang));
		// The layout is three bands in scaled units: search controls at y=20 with height 70, the
		// table at y=90 with height 650, and the buttons plus the progress display at y=750.
		mainPanel.setBounds(0,0,(int)(0f+850f*scale),(int)(0f+850f*scale));
		mainPanel.setLayout(null);

		JPanel controlPanel;
		controlPanel = new JPanel();

		JPanel searchPanel;
		JPanel bottomPanel;
		controlPanel.setLocation((int)(0f+20f*scale),(int)(0f+20f*scale));
		controlPanel.setSize((int)(0f+850f*scale), (int)(0f+70f*scale));
		searchPanel = new JPanel();
		JLabel searchLabel;
		scrollPane = createTablePane();


		JPanel tablePanel = new JPanel();
		tablePanel.setBounds((int)(0f+20f*scale),(int)(0f+90f*scale),(int)(0f+800f*scale), (int)(0f+650f*scale));
		gradientPane.setBounds((int)(0f+0f*scale),(int)(0f+0f*scale),(int)(0f+800f*scale), (int)(0f+650f*scale));
		bottomPanel = new JPanel();
		bottomPanel.setBounds((int)(0f+200f*scale),(int)(0f+750f*scale),(int)(0f+280f*scale), (int)(0f+50f*scale));
		mainPanel.add(controlPanel);
		mainPanel.add(tablePanel);
		mainPanel.add(bottomPanel);
		tablePanel.setLayout(null);		
		gradientPane.setLayout(null);
		tablePanel.add(gradientPane);


		

		gradientPane.add(scrollPane);
		JPopupMenu popupMenu = new JPopupMenu();
		popupMenu.setBounds((int)(0),(int)(0),(int)(0f+200f*scale), (int)(0f+50f*scale));	
		tablePanel.add(popupMenu);
		controlPanel.setLayout(null);
		searchPanel.setBackground(CColor.colorBG2);
		searchPanel.setBounds( (int)(0),(int)(0),(int)(0f+800f*scale), (int)(0f+70f*scale));
		searchPanel.setLayout(null);
		searchLabel = new JLabel(SQLiteAPI.getTranslate("Search",Jalbevik.lang));
		searchLabel.setBounds((int)(0), (int)(0),(int)(0f+100f*scale), (int)(0f+30f*scale));
		searchPanel.add(searchLabel);		
		searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		searchLabel.setForeground(CColor.colorFG);
		searchField = new BloombergSearchField(this);
		searchField.setBounds((int)(0f+120f*scale),(int)(0f+0f*scale),(int)(0f+300f*scale), (int)(0f+30f*scale));
		searchPanel.add(searchField);
		searchField.setToolTipText(SQLiteAPI.getTranslate("Hit 'Enter' to search",Jalbevik.lang));
		
		searchField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		JLabel fieldLabel = new JLabel(SQLiteAPI.getTranslate("Field",Jalbevik.lang));
		fieldLabel.setBounds((int)(0f+450f*scale),(int)(0f+0f*scale),(int)(0f+50f*scale), (int)(0f+30f*scale));
		searchPanel.add(fieldLabel);
		fieldLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		fieldLabel.setForeground(CColor.colorFG);
		fieldCombo = new JComboBox();
		fieldCombo.setBounds( (int)(0+500f*scale),(int)(0f+0f*scale),(int)(0f+300f*scale), (int)(0f+30f*scale));
		searchPanel.add(fieldCombo);
		fieldCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		fieldCombo.setBackground(Color.WHITE);
		fieldCombo.addItem("PX_LAST");
		fieldCombo.addItem("PX_SETTLE");
		fieldCombo.addItem("PX_MID");
		fieldCombo.addItem("OPEN");
		fieldCombo.addItem("PX_CLOSE_1D");
		fieldCombo.addItem("PX_HIGH");
		fieldCombo.addItem("PX_LOW");
		fieldCombo.addItem("PX_VOLUME");
		fieldCombo.addItem("OPEN_INT");

		messageLabel.setForeground(CColor.colorBG5);
		messageLabel.setBounds((int)(0f+0f*scale),(int)(0f+30f*scale),(int)(0f+630f*scale), (int)(0f+30f*scale));
		messageLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		searchPanel.add(messageLabel);
		searchField.addKeyListener(new BloombergSearchKeyAdapter(this));
		controlPanel.add(searchPanel);
		bottomPanel.setLayout(null);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setBounds((int)(0),(int)(0),(int)(0f+250f*scale), (int)(0f+50f*scale));
		buttonPanel.setLayout(null);
		// Swing components take the UI of the look and feel that is active when they are
		// constructed, so the buttons get Metal styling unless fromExcel is set, and Nimbus is
		// restored right after.
		if (!FrmChartFormulaBuilder.fromExcel)
			CommonMethods.setLookFeel("Metal");
		okButton  = new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
		cancelButton  = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
		CommonMethods.setLookFeel("Nimbus");
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		okButton.addActionListener( new BloombergCloseAction(this));
		buttonPanel.add(okButton);
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		cancelButton.addActionListener( new BloombergDismissListener(this) );
		buttonPanel.add(cancelButton);
		okButton.setFocusPainted(false);
		cancelButton.setFocusPainted(false);
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);


		okButton.setBounds((int)(0),(int)(0),(int)(0f+100f*scale), (int)(0f+30f*scale));
		cancelButton.setBounds((int)(0f+120f*scale),(int)(0),(int)(0f+100f*scale), (int)(0f+30f*scale));
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));

		// The same switch applies here, but unconditionally: the searching label and progress bar
		// are always created under Metal.
		CommonMethods.setLookFeel("Metal");
		searchingLabel = new JLabel(SQLiteAPI.getTranslate("Searching",Jalbevik.lang));
		searchingLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		searchingLabel.setForeground(CColor.colorFG);
		searchingLabel.setBackground(CColor.colorBG2);
		searchingLabel.setOpaque(true);
		// The range is 0 to 500; searchSymbols resets the value to 0 and passes the bar to a
		// ProgressPanel.
		progressBar = new JProgressBar(0,500);
		CommonMethods.setLookFeel("Nimbus");
		progressBar.setStringPainted(false);
		mainPanel.add(searchingLabel);
		mainPanel.add(progressBar);

		searchingLabel.setBounds((int)(0f+480f*scale),(int)(0f+750f*scale),(int)(0f+80f*scale),  (int)(0f+30f*scale));
		progressBar.setBounds((int)(0f+560f*scale),(int)(0f+750f*scale),(int)(0f+100f*scale), (int)(0f+30f*scale));
		// Both stay hidden until searchSymbols makes them visible.
		searchingLabel.setVisible(false);
		progressBar.setVisible(false);
		bottomPanel.add(buttonPanel);

		controlPanel.setBackground(CColor.colorBG2);
		bottomPanel.setBackground(CColor.colorBG2);
		dialog.setModal(true);
		// The timer fires every 2000 ms once started; it is only constructed here, not started.
		timer = new Timer(2000,new BloombergClearTextListener(this));
		
		
		
	}

	/**
	 * Each call creates a new table and sorter and overwrites the table and rowSorter fields, so
	 * rows and any filter on the previous table are not carried over. The caller must add the
	 * returned pane itself.
	 */
	final JScrollPane  createTablePane() {
		table = new NonEditableTable(this,0,2);

		TableColumn col;
		TableColumnModel colModel;
		// The auto-created sorter is replaced below by an explicit TableRowSorter, kept in
		// rowSorter so filterTable can set filters on it.
		table.setAutoCreateRowSorter(true);	
		table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		colModel = table.getColumnModel();
		col = colModel.getColumn(0);
		col.setHeaderValue(SQLiteAPI.getTranslate("Symbol", Jalbevik.lang));
		col = colModel.getColumn(1);
		col.setHeaderValue(SQLiteAPI.getTranslate("Description", Jalbevik.lang));

		rowSorter = new TableRowSorter<TableModel>(table.getModel());
		table.setRowSorter(rowSorter);
		col = colModel.getColumn(0);	
		// The scaled widths of 200 and 600 add up to the 800-unit width of the scroll pane.
		col.setPreferredWidth((int)(0+200*scale)); 
	
		col = colModel.getColumn(1);
		col.setPreferredWidth((int)(0+600*scale)); 


		table.setRowHeight(table.getRowHeight() + (int)(0+5*scale));

		table.setDefaultRenderer(String.class,new WrapTableCellRenderer());
		table.setRowSelectionAllowed(true);
		table.getTableHeader().setFont(CommonMethods.resizeFont(new Font(Font.SANS_SERIF, Font.BOLD, 14),scale));


		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		
		// In the Dark style the table is transparent so the gradient background is visible behind
		// the rows.
		if(CColor.style.equals("Dark"))table.setBackground(new Color(0, 0, 0, 0));

		final JScrollPane tableScrollPane = new JScrollPane(table);
		// Each of these listeners is given this panel, so they can reach its fields and methods.
		table.addKeyListener(new FilterKeyListener(this));

		tableScrollPane.setBounds((int)(0f+0f*scale),(int)(0f+0f*scale),(int)(0f+800f*scale), (int)(0f+650f*scale));

		table.addMouseMotionListener( new RepaintMouseMotionListener(this)); 
		table.getModel().addTableModelListener(new TableRepaintListener(this)); 
		table.getTableHeader().addMouseMotionListener(new BloombergRepaintDragListener(this));
		table.getTableHeader().addMouseListener(new BloombergRepaintMouseListener(this));
		
		
		table.addPropertyChangeListener(new BloombergRepaintPropertyListener(this));  

	 

		tableScrollPane.getHorizontalScrollBar().addMouseListener(new BloombergRepaintClickListener(this));
		tableScrollPane.getViewport().addMouseMotionListener(new BloombergRepaintMotionListener(this));
		tableScrollPane.getViewport().addFocusListener(new BloombergRepaintFocusListener(this));
		tableScrollPane.getViewport().addChangeListener(new BloombergRepaintChangeListener(this));
		tableScrollPane.getHorizontalScrollBar().addAdjustmentListener(new BloombergRepaintAdjustmentListener(this));
		tableScrollPane.getHorizontalScrollBar().addAdjustmentListener(new BloombergRepaintScrollListener(this));
		// The table stretches to the full viewport height, so the area below the last row is still
		// table surface.
		table.setFillsViewportHeight(true);
		return tableScrollPane;
	}

	// Copies the selected description and inserts a bdh() formula for the selected symbol at the caret
	void insertSelectedSymbol() {
		StyledDocument doc = textPane.getStyledDocument();
		descriptionField.setText(table.getValueAt(table.getSelectedRow(), 1).toString());
		try {
			// The formula goes in at the caret with no attributes; on BadLocationException the
			// stack trace is printed, the document is left unchanged, and the description field
			// has already been set.
			doc.insertString(textPane.getCaretPosition(),
					"bdh(\"" + table.getValueAt(table.getSelectedRow(), 0) + "\",\""
							+ fieldCombo.getSelectedItem().toString() + "\")", null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	// Rebuilds the table and starts a symbol lookup for the search text
	void searchSymbols() {
		// The progress display is shown and reset before the table swap, so it is visible while
		// the new table is built and the lookup runs.
		searchingLabel.setVisible(true);
		progressBar.setVisible(true);
		ProgressPanel progressPanel = new ProgressPanel(progressBar);
		progressPanel.start();
		progressBar.setValue(0);
		// The old scroll pane is removed and a fresh one added, so the lookup receives a new,
		// empty table instead of adding to earlier results.
		gradientPane.remove(scrollPane);
		scrollPane = createTablePane();
		gradientPane.add(scrollPane);
		String text = searchField.getText().toString();
		// The new table, the raw search text and the progress widgets go to the lookup, which is
		// started once the panel is ready.
		BBSymbolLookup lookup = new BBSymbolLookup(text, table, progressPanel, searchingLabel, progressBar);
		lookup.start();
	}

	// Case-insensitive filter on the symbol and description columns
	void filterTable(String text) {
		// The (?i) prefix makes matching case-insensitive, and regexFilter uses Matcher.find, so a
		// match anywhere in the cell counts; "abc" matches "xABCx". Text that is not a valid
		// regex, such as "(", throws PatternSyntaxException and the method returns with the
		// previous filter still in place.
		List<RowFilter<Object, Object>> filters = new ArrayList<>(2);
		try {
			filters.add(RowFilter.regexFilter("(?i)" + text, 0));
			filters.add(RowFilter.regexFilter("(?i)" + text, 1));
		} catch (PatternSyntaxException e) {
			return;
		}
		// Combined with OR, a row is shown when either the symbol or the description matches.
		RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
		// When the filterText field is empty, every row is shown, whatever text was passed in.
		if (filterText.equals("")) {
			rowSorter.setRowFilter(null);
			return;
		}
		rowSorter.setRowFilter(filter);
	}
}
