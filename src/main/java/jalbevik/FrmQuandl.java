/*
 * Builds the symbol-search panel inside a modal dialog and links it to an editor text pane and a
 * name field. A search rebuilds the result table through createTable and hands the new table to a
 * QuandlSymbolLookup together with the progress widgets. Clicking a row fills the field combo from
 * the hidden third model column. filter narrows the visible rows through the shared rowSorter, and
 * setLocation inserts the formula call. The table, tablePane and rowSorter fields are replaced on
 * every search, so any code that keeps its own reference to an old table will not see new results.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.UIManager;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * Nasdaq Data Link (Quandl) symbol search of the formula builder ("Nasdaq
 * Symbols"): Enter in the search field looks the text up, a click on a result
 * fills the field list with its columns, typing on the table filters it, and
 * OK writes qseries("DATABASE/DATASET","column") at the caret.
 */
public class FrmQuandl extends JPanel {

	/**
	 * Replaced by createTable on every search; its model keeps the third column after that column
	 * is removed from the view.
	 */
	JTable table;

	JScrollPane tablePane;

	/**
	 * Multiplier for every bound, width and font size in the panel; at scale 1.2 the 850-pixel
	 * main panel becomes (int)(850 × 1.2) = 1020 pixels.
	 */
	float scale = CommonMethods.getScale2(1650);

	JTextField searchField = new JTextField();
	JProgressBar progressBar;
	JLabel searchingLabel;
	JComboBox fieldCombo = new JComboBox();

	private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	JLabel statusLabel = new JLabel("");

	// type-to-filter text of the result table, cleared by the timer
	String searchText = "";

	/**
	 * Built in the constructor with a 2000 ms delay; nothing in this class starts it.
	 */
	javax.swing.Timer timer;

	GradientPane gradientPane = new GradientPane();

	/**
	 * Kept in a field so filter can swap row filters; it is replaced along with each new table.
	 */
	TableRowSorter rowSorter;

	private JPanel mainPanel;

	JDialog dialog;
	JTextPane textPane;
	JTextField nameField;

	/**
	 * On OK, textPane receives the formula at its caret and nameField receives the description;
	 * the dialog gets its title and modality here, but this constructor does not show it.
	 */
	public FrmQuandl(JDialog dialog, JTextPane textPane, JTextField nameField) {

		this.textPane = textPane;
		this.nameField = nameField;
		this.dialog = dialog;

		mainPanel = new JPanel();
		mainPanel.setBackground(CColor.colorBG2);
		add(mainPanel);
		// With no layout manager, each child is placed only by its setBounds call, so a component
		// without bounds keeps a zero size and is not visible.
		setLayout(null);

		CommonMethods.setLookFeel("Nimbus");

		// Set after Nimbus is installed so these values go into that look and feel's defaults; the
		// alpha of 0 on the table background lets the gradient pane behind the table show through.
		UIManager.getLookAndFeelDefaults().put("Table.background", new Color(0, 0, 0, 0));
		UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("CheckBox.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);

		dialog.setTitle(SQLiteAPI.getTranslate("Nasdaq Symbols", Jalbevik.lang));

		mainPanel.setBounds(0, 0, (int) (850 * scale), (int) (850 * scale));
		mainPanel.setLayout(null);

		JPanel topPanel = new JPanel();
		topPanel.setLocation((int) (20 * scale), (int) (20 * scale));
		topPanel.setSize((int) (850 * scale), (int) (70 * scale));

		JPanel gridPanel = new JPanel();
		gridPanel.setBounds((int) (20 * scale), (int) (90 * scale), (int) (800 * scale), (int) (650 * scale));

		gradientPane.setBounds(0, 0, (int) (800 * scale), (int) (650 * scale));

		JPanel bottomPanel = new JPanel();
		bottomPanel.setBounds((int) (300 * scale), (int) (750 * scale), (int) (280 * scale), (int) (50 * scale));

		mainPanel.add(topPanel);
		mainPanel.add(gridPanel);
		mainPanel.add(bottomPanel);

		gridPanel.setLayout(null);
		gradientPane.setLayout(null);
		gridPanel.add(gradientPane);

		// The table's scroll pane sits inside the gradient pane, which sits in gridPanel at the
		// same scaled size of 800 by 650.
		tablePane = createTable();
		gradientPane.add(tablePane);

		topPanel.setLayout(null);

		JPanel searchPanel = new JPanel();
		searchPanel.setBackground(CColor.colorBG2);
		searchPanel.setBounds(0, 0, (int) (800 * scale), (int) (100 * scale));
		searchPanel.setLayout(null);

		JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Search", Jalbevik.lang));
		searchLabel.setBounds(0, 0, (int) (60 * scale), (int) (30 * scale));
		searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		searchLabel.setForeground(CColor.colorFG);
		searchPanel.add(searchLabel);

		// Replaces the plain field from the initializer; this is the instance that is placed on
		// the panel and given the Enter listener.
		searchField = new QuandlFilterField(this);
		searchField.setBounds((int) (60 * scale), 0, (int) (475 * scale), (int) (30 * scale));
		searchField.setToolTipText(SQLiteAPI.getTranslate("Hit 'Enter' to search", Jalbevik.lang));
		searchField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		searchPanel.add(searchField);

		JLabel fieldLabel = new JLabel(SQLiteAPI.getTranslate("Field", Jalbevik.lang));
		fieldLabel.setBounds((int) (550 * scale), 0, (int) (50 * scale), (int) (30 * scale));
		fieldLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		fieldLabel.setForeground(CColor.colorFG);
		searchPanel.add(fieldLabel);

		fieldCombo = new JComboBox();
		fieldCombo.setBounds((int) (600 * scale), 0, (int) (200 * scale), (int) (30 * scale));
		fieldCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		fieldCombo.setBackground(Color.WHITE);
		searchPanel.add(fieldCombo);

		statusLabel.setForeground(CColor.colorBG5);
		statusLabel.setBounds(0, (int) (30 * scale), (int) (630 * scale), (int) (30 * scale));
		statusLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		searchPanel.add(statusLabel);

		searchField.addKeyListener(new QuandlEnterKeyAdapter(this));

		topPanel.add(searchPanel);

		bottomPanel.setLayout(null);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setBounds(0, 0, (int) (250 * scale), (int) (50 * scale));
		buttonPanel.setLayout(null);

		// A component takes its UI delegate from the look and feel that is active when it is
		// created. Outside Excel the buttons are therefore made under Metal, and Nimbus is
		// restored right after.
		if (!FrmChartFormulaBuilder.fromExcel) {
			CommonMethods.setLookFeel("Metal");
		}
		okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
		cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
		CommonMethods.setLookFeel("Nimbus");

		okButton.addActionListener(new QuandlCloseAction(this));
		cancelButton.addActionListener(new QuandlDisposeAction(this));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		okButton.setFocusPainted(false);
		cancelButton.setFocusPainted(false);
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
		okButton.setBounds(0, 0, (int) (100 * scale), (int) (30 * scale));
		cancelButton.setBounds((int) (120 * scale), 0, (int) (100 * scale), (int) (30 * scale));
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));

		// The searching label and the progress bar are created under Metal before Nimbus is set
		// back.
		CommonMethods.setLookFeel("Metal");

		searchingLabel = new JLabel(SQLiteAPI.getTranslate("Searching", Jalbevik.lang));
		searchingLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		searchingLabel.setForeground(CColor.colorFG);
		searchingLabel.setBackground(CColor.colorBG2);
		searchingLabel.setOpaque(true);

		progressBar = new JProgressBar(0, 500);

		CommonMethods.setLookFeel("Nimbus");

		progressBar.setStringPainted(false);

		mainPanel.add(searchingLabel);
		mainPanel.add(progressBar);

		// Both sit to the right of the buttons at the scaled height of 750 and stay hidden until
		// retrieve shows them.
		searchingLabel.setBounds((int) (580 * scale), (int) (750 * scale), (int) (80 * scale), (int) (30 * scale));
		progressBar.setBounds((int) (660 * scale), (int) (750 * scale), (int) (100 * scale), (int) (30 * scale));

		searchingLabel.setVisible(false);
		progressBar.setVisible(false);

		bottomPanel.add(buttonPanel);

		topPanel.setBackground(CColor.colorBG2);
		bottomPanel.setBackground(CColor.colorBG2);

		dialog.setModal(true);

		timer = new javax.swing.Timer(2000, new QuandlClearAction(this));

	}

	final JScrollPane createTable() {

		// The code below uses column indices 0 to 2, so the model must have three columns.
		table = new QuandlTable(this, 0, 3);

		table.setAutoCreateRowSorter(true);
		table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

		// Replaces the auto-created sorter with one kept in rowSorter, which filter needs; header
		// clicks still sort through it.
		rowSorter = new TableRowSorter(table.getModel());
		table.setRowSorter(rowSorter);

		TableColumnModel cm = table.getColumnModel();
		cm.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Symbol", Jalbevik.lang));
		cm.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Description", Jalbevik.lang));
		cm.getColumn(0).setPreferredWidth((int) (200 * scale));
		cm.getColumn(1).setPreferredWidth((int) (550 * scale));

		// the third column holds the dataset's column names and stays hidden
		table.removeColumn(cm.getColumn(2));

		// Adds 5 scaled pixels to the default row height; for example, 16 + (int)(5 × 1.2) = 22.
		table.setRowHeight(table.getRowHeight() + (int) (5 * scale));
		table.setDefaultRenderer(String.class, new WrapTableCellRenderer());
		table.setRowSelectionAllowed(true);
		table.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		// In the dark style the table itself is also transparent, so the gradient behind it shows
		// through the rows.
		if (CColor.style.equals("Dark")) {
			table.setBackground(new Color(0, 0, 0, 0));
		}

		table.addMouseListener(new QuandlReleaseAdapter(this));
		table.addKeyListener(new QuandlFilterKeyAdapter(this));

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setBounds(0, 0, (int) (800 * scale), (int) (650 * scale));

		table.addMouseMotionListener(new QuandlMotionListener(this));
		// Registered on the new model, so each rebuilt table gets its own listener instance.
		table.getModel().addTableModelListener(new QuandlTableListener(this));
		table.getTableHeader().addMouseMotionListener(new QuandlDragListener(this));
		table.getTableHeader().addMouseListener(new QuandlMouseListener(this));
		table.addPropertyChangeListener(new QuandlPropertyListener(this));

		scrollPane.getHorizontalScrollBar().addMouseListener(new QuandlHoverListener(this));
		scrollPane.getViewport().addMouseMotionListener(new QuandlMotionListener(this));
		scrollPane.getViewport().addFocusListener(new QuandlFocusListener(this));
		scrollPane.getViewport().addChangeListener(new QuandlChangeListener(this));
		scrollPane.getHorizontalScrollBar().addAdjustmentListener(new QuandlScrollListener(this));

		JScrollBar bar = scrollPane.getHorizontalScrollBar();
		bar.addAdjustmentListener(new QuandlAdjustListener(this));

		// Stretches a short or empty table to the viewport height, so mouse events over the blank
		// area below the rows still reach the table.
		table.setFillsViewportHeight(true);

		return scrollPane;

	}

	// OK: shows the description and writes qseries("code","column") for the selected row at the caret
	void setLocation() {

		// Both a selected row and a chosen field are needed; the combo stays empty until a row
		// click fills it.
		if (table.getSelectedRow() == -1 || fieldCombo.getSelectedItem() == null) {
			return;
		}

		StyledDocument doc = textPane.getStyledDocument();

		// JTable.getValueAt takes view indices, so the sorted and filtered row and view column 1,
		// the description, are read without any conversion.
		nameField.setText(table.getValueAt(table.getSelectedRow(), 1).toString());

		try {
			// For symbol ABC/XYZ and field Close, the text qseries("ABC/XYZ","Close") is inserted
			// at the caret; any selected text is not replaced.
			doc.insertString(textPane.getCaretPosition(),
					"qseries(\"" + table.getValueAt(table.getSelectedRow(), 0) + "\",\""
					+ fieldCombo.getSelectedItem().toString() + "\")", null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}

	}

	// Enter in the search field: rebuilds the table and starts a lookup of the search text
	void retrieve() {

		// The label and bar become visible before the search begins; the lookup receives both, so
		// hiding them again is left to it.
		searchingLabel.setVisible(true);
		progressBar.setVisible(true);

		ProgressPanel progressPanel = new ProgressPanel(progressBar);
		progressPanel.start();

		progressBar.setValue(0);

		// A fresh table drops the previous rows, sort order and filter; the new one goes into the
		// same gradient pane.
		gradientPane.remove(tablePane);
		tablePane = createTable();
		gradientPane.add(tablePane);

		String text = searchField.getText().toString();

		// The lookup receives the new table, so its results go there and not into the discarded
		// one.
		QuandlSymbolLookup lookup = new QuandlSymbolLookup(text, table, progressPanel, searchingLabel, progressBar);
		lookup.start();

	}

	// click on a result: fills the field list with the columns of that dataset
	void mouseReleasedAction() {

		if (table.getRowCount() > 0 && table.getSelectedRow() != -1) {

			// The model is read directly, so the view row must be mapped to a model row whenever
			// the table is sorted or filtered.
			int modelRow = table.convertRowIndexToModel(table.getSelectedRow());

			// The limit -1 keeps trailing empty pieces, and the loop below skips them; with a
			// delimiter ; the text Date;Close; splits into Date, Close and an empty piece, so two
			// items are added.
			String[] columns = table.getModel().getValueAt(modelRow, 2).toString().split(QuandlSymbolLookup.COLUMN_DELIMITER, -1);

			// Cleared first so that items from a previously clicked row do not remain.
			fieldCombo.removeAllItems();

			for (int i = 0; i <= columns.length - 1; i++) {
				if (!columns[i].equals("")) {
					fieldCombo.addItem(columns[i]);
				}
			}
		}

	}

	// case-insensitive filter on the symbol and description columns; an empty filter text clears it
	void filter(String text) {

		ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);

		// Both patterns are compiled before the empty check, so text that is not a valid regex,
		// such as an unclosed bracket, returns here and leaves the current filter in place.
		try {
			// (?i) makes the match case-insensitive, and regexFilter matches anywhere in the cell,
			// so ab keeps a row whose model column 0 or 1 contains AB.
			filters.add(RowFilter.regexFilter("(?i)" + text, 0));
			filters.add(RowFilter.regexFilter("(?i)" + text, 1));
		} catch (PatternSyntaxException e) {
			return;
		}

		// orFilter keeps a row when either column matches.
		RowFilter<Object, Object> rowFilter = RowFilter.orFilter(filters);

		if (searchText.equals("")) {
			rowSorter.setRowFilter(null);
			return;
		}

		rowSorter.setRowFilter(rowFilter);

	}

}
