/*
 * Builds a fixed-layout Swing panel in which the user picks a source and a field, browses a
 * two-column symbol table, and can insert a limsr call for the chosen row into a text pane given
 * by the caller. The source combo is filled through WebServiceOps. loadSymbols hands a newly
 * chosen source to a reload thread, and filterTable narrows the table through the shared
 * rowSorter. The three static helpers take the panel as an argument and work on its
 * package-visible fields. The many listener objects are given the same panel.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.ComboBoxEditor;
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
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

public class FrmMorningStar extends JPanel {

	JTable table;
	JScrollPane tableScrollPane;
	/**
	 * Value of the source whose symbols were last requested; loadSymbols compares against it so
	 * that the same source is not reloaded. It starts as "a", so the first request is skipped only
	 * when the selected source value is itself "a".
	 */
	String lastSource = "a";
	/**
	 * Multiplier for every hard-coded pixel size below, and the int cast truncates each product.
	 * For example, at a scale of 0.5 the 850 by 850 content panel becomes 425 by 425.
	 */
	private float scale = CommonMethods.getScale2(1650);
	JTextField searchField = new JTextField();
	JProgressBar progressBar;
	JLabel searchLabel;
	/**
	 * Both combos are replaced by new instances in createSourcePanel, and the listeners and
	 * auto-completion are attached to those replacements.
	 */
	JComboBox fieldCombo = new JComboBox();
	ExtendedComboBox sourceCombo = new ExtendedComboBox();

	private JButton okButton = new JButton(
			SQLiteAPI.getTranslate("OK", Jalbevik.lang));
	private JButton cancelButton = new JButton(
			SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	JLabel statusLabel = new JLabel("");
	/**
	 * filterTable clears the row filter when this field is empty, whatever text argument it was
	 * given.
	 */
	String filterText = "";
	boolean busy;

	Timer timer;
	GradientPane gradientPane = new GradientPane();

	private static String filesDir = CommonMethods.getCurr() + "/files/";
	private static String logo1 = filesDir + "curveserieslogo.png";
	/**
	 * Installed on the table in createTableScrollPane; filterTable changes only its row filter.
	 */
	TableRowSorter rowSorter;
	private JPanel contentPanel;
	JLabel infoLabel = new JLabel("");
	JDialog dialog;
	JTextPane textPane;
	JTextField valueField;
	boolean modal;

	/**
	 * Stacks three absolutely placed panels: a top strip with the source and field selectors, the
	 * table over a gradient background, and the OK and Cancel buttons. Beside the buttons sit a
	 * search label and a progress bar that stay hidden until loadSymbols shows them. The dialog
	 * must be non-null, since its title and modality are set here. The text pane receives inserted
	 * calls, and the value field receives the row description.
	 */
	public FrmMorningStar(JDialog dialog, JTextPane textPane,
			JTextField valueField, boolean modal) {

		super();
		this.textPane = textPane;
		this.valueField = valueField;
		this.modal = modal;
		this.dialog = dialog;

		contentPanel = new JPanel();
		contentPanel.setBackground(CColor.colorBG2);

		add(contentPanel);
		// With a null layout nothing is positioned automatically, so every child added below needs
		// explicit bounds or it stays at zero size.
		setLayout(null);

		// Each component takes its look from the look and feel active when it is constructed. For
		// that reason the setLookFeel calls in this constructor are interleaved with component
		// creation and must keep their order.
		CommonMethods.setLookFeel("Nimbus");

		// These defaults go into the current look and feel before the table is built, so
		// components created afterwards under it get a transparent table background and the panel
		// colour.
		UIManager.getLookAndFeelDefaults().put("Table.background",
				new Color(0, 0, 0, 0));

		UIManager.getLookAndFeelDefaults().put("Panel.background",
				CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("CheckBox.background",
				CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("Button.background",
				CColor.colorBG2);

		dialog.setTitle(SQLiteAPI.getTranslate("Zema Marketplace Symbols",
				Jalbevik.lang));

		contentPanel.setBounds(0, 0, (int) (850 * scale), (int) (850 * scale));
		contentPanel.setLayout(null);

		JPanel topPanel = new JPanel();
		topPanel.setLocation((int) (20 * scale), (int) (20 * scale));
		topPanel.setSize((int) (850 * scale), (int) (70 * scale));

		JPanel tablePanel = new JPanel();
		tablePanel.setBounds((int) (20 * scale), (int) (90 * scale),
				(int) (800 * scale), (int) (650 * scale));
		
		// The scroll pane added next fills this pane exactly: both sit at 0,0 with 800 by 650
		// scaled units.
		gradientPane.setBounds((int) (0 * scale), (int) (0 * scale),
				(int) (800 * scale), (int) (650 * scale));

		JPanel bottomPanel = new JPanel();
		bottomPanel.setBounds((int) (300 * scale), (int) (750 * scale),
				(int) (280 * scale), (int) (50 * scale));

		contentPanel.add(topPanel);
		contentPanel.add(tablePanel);
		contentPanel.add(bottomPanel);
		tablePanel.setLayout(null);
		gradientPane.setLayout(null);
		
		tablePanel.add(gradientPane);

		tableScrollPane = createTableScrollPane();
		gradientPane.add(tableScrollPane);

		JPopupMenu popup = new JPopupMenu();
		popup.setBounds(0, 0, (int) (200 * scale), (int) (50 * scale));
		tablePanel.add(popup);

		topPanel.setLayout(null);

		JPanel topInnerPanel = createSourcePanel();
		topPanel.add(topInnerPanel);

		bottomPanel.setLayout(null);

		JPanel bottomInnerPanel = new JPanel();
		bottomInnerPanel.setBackground(CColor.colorBG2);

		bottomInnerPanel.setBounds(0, 0, (int) (250 * scale),
				(int) (50 * scale));

		bottomInnerPanel.setLayout(null);

		// Outside the Excel path the replacement buttons are created under Metal; otherwise they
		// are created under Nimbus, which is still active from the call above.
		if (FrmChartFormulaBuilder.fromExcel == false)
			CommonMethods.setLookFeel("Metal");

		okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
		cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",
				Jalbevik.lang));

		CommonMethods.setLookFeel("Nimbus");

		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
				Font.BOLD, 16), scale));

		okButton.addActionListener(new MorningStarApplyCloseListener(this));

		bottomInnerPanel.add(okButton);

		cancelButton.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 16), scale));

		cancelButton.addActionListener(new MorningStarCloseListener(this));

		bottomInnerPanel.add(cancelButton);
		okButton.setFocusPainted(false);
		cancelButton.setFocusPainted(false);
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);

		
		okButton.setBounds(0, 0, (int) (100 * scale), (int) (30 * scale));
		cancelButton.setBounds((int) (120 * scale), 0, (int) (100 * scale),
				(int) (30 * scale));

		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
				Font.BOLD, 16), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 16), scale));

		// The search label and progress bar are created under Metal before Nimbus is restored.
		CommonMethods.setLookFeel("Metal");

		searchLabel = new JLabel(SQLiteAPI.getTranslate("Searching",
				Jalbevik.lang));

		searchLabel.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 16), scale));

		searchLabel.setForeground(CColor.colorFG);
		searchLabel.setBackground(CColor.colorBG2);
		searchLabel.setOpaque(true);

		// Range 0 to 500; loadSymbols resets it to 0 and passes it to a ProgressPanel.
		progressBar = new JProgressBar(0, 500);

		CommonMethods.setLookFeel("Nimbus");

		progressBar.setStringPainted(false);
		contentPanel.add(searchLabel);
		contentPanel.add(progressBar);

		searchLabel.setBounds((int) (580 * scale), (int) (750 * scale),
				(int) (80 * scale), (int) (30 * scale));

		progressBar.setBounds((int) (660 * scale), (int) (750 * scale),
				(int) (100 * scale), (int) (30 * scale));

		// Both stay hidden until loadSymbols makes them visible.
		searchLabel.setVisible(false);

		progressBar.setVisible(false);
		bottomPanel.add(bottomInnerPanel);
		topPanel.setBackground(CColor.colorBG2);
		bottomPanel.setBackground(CColor.colorBG2);

		dialog.setModal(true);

		// Repeating two-second timer, created here but not started; once started, it fires
		// MorningStarClearListener on each tick.
		timer = new Timer(2000, new MorningStarClearListener(this));

	}

	/**
	 * Builds the top strip: the Source label and combo, the Field label and combo, and the status
	 * label on a second row at y 30. It assigns new sourceCombo and fieldCombo instances, which
	 * replace those from the field initialisers.
	 */
	private JPanel createSourcePanel() {
		JPanel innerPanel = new JPanel();
		innerPanel.setBackground(CColor.colorBG2);
		innerPanel.setBounds(0, 0, (int) (800 * scale), (int) (100 * scale));
		innerPanel.setLayout(null);

		JLabel labelSource = new JLabel(SQLiteAPI.getTranslate("Source",
				Jalbevik.lang));

		labelSource.setForeground(CColor.colorFG);

		labelSource.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 16), scale));

		labelSource.setBounds(0, 0, (int) (100 * scale), (int) (30 * scale));

		sourceCombo = new ExtendedComboBox();
		sourceCombo.setBackground(Color.white);
		sourceCombo.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.PLAIN, 14), scale));
		sourceCombo.setBounds((int) (100 * scale), 0, (int) (440 * scale),
				(int) (30 * scale));

		innerPanel.add(labelSource);
		innerPanel.add(sourceCombo);
		sourceCombo.setEditable(false);

		// Fills the combo. This must happen before the loop below, which copies the current items
		// into the auto-completion list once, so items added later are not offered.
		WebServiceOps.getOpMorningStarSource(sourceCombo);

		ComboBoxEditor editor = sourceCombo.getEditor();
		// Assumes the combo's editor component is a JTextField; otherwise this cast throws
		// ClassCastException.
		final JTextField txtField = (JTextField) editor.getEditorComponent();
		ArrayList<String> list = new ArrayList<String>();

		int c = sourceCombo.getItemCount();
		for (int i = 0; i < c; i++) {

			// Each entry is the item's toString text, not the getValue result that loadSymbols
			// reads.
			String item = sourceCombo.getItemAt(i).toString().toString();

			list.add(item);
		}

		@SuppressWarnings("unused")
		AutoCompletion autoCompletion = new AutoCompletion(txtField, list);

		JLabel fieldLabel = new JLabel(SQLiteAPI.getTranslate("Field",
				Jalbevik.lang));

		fieldLabel.setBounds((int) (550 * scale), 0, (int) (50 * scale),
				(int) (30 * scale));

		innerPanel.add(fieldLabel);

		fieldLabel.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 16), scale));

		fieldLabel.setForeground(CColor.colorFG);

		fieldCombo = new JComboBox();

		fieldCombo.setBounds((int) (600 * scale), 0, (int) (200 * scale),
				(int) (30 * scale));

		innerPanel.add(fieldCombo);

		fieldCombo.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.PLAIN, 14), scale));

		fieldCombo.setBackground(Color.WHITE);

		statusLabel.setForeground(CColor.colorBG5);

		statusLabel.setBounds(0, (int) (30 * scale), (int) (630 * scale),
				(int) (30 * scale));

		statusLabel.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.PLAIN, 14), scale));

		innerPanel.add(statusLabel);

		MorningStarPopupListener p1 = new MorningStarPopupListener(this);

		sourceCombo.addPopupMenuListener(p1);

		sourceCombo.addKeyListener(new MorningStarKeyListener(this));

		return innerPanel;

	}

	/**
	 * Creates the symbol table, its sorter, renderer and listeners, and wraps the table in a
	 * scroll pane sized to the gradient pane. Column 0 holds the symbol and column 1 the
	 * description, the order that insertSelectedSymbol and filterTable rely on.
	 */
	final JScrollPane createTableScrollPane() {
		table = new NonEditableStringTable(this, 0, 2);

		table.setAutoCreateRowSorter(true);
		table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
				Font.PLAIN, 14), scale));

		// This sorter replaces the one auto-created just above and is kept in rowSorter so
		// filterTable can change its filter. If the model were later replaced, the table would
		// auto-create a new sorter, and rowSorter would no longer be the one in use.
		rowSorter = new TableRowSorter(table.getModel());
		table.setRowSorter(rowSorter);

		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setHeaderValue(
				SQLiteAPI.getTranslate("Symbol", Jalbevik.lang));
		columnModel.getColumn(1).setHeaderValue(
				SQLiteAPI.getTranslate("Description", Jalbevik.lang));

		columnModel.getColumn(0).setPreferredWidth((int) (200 * scale));

		columnModel.getColumn(1).setPreferredWidth((int) (550 * scale));

		// Adds 5 scaled pixels to the default row height; at scale 0.5 the extra is 2, because 2.5
		// is truncated.
		table.setRowHeight(table.getRowHeight() + (int) (5 * scale));

		// The wrapping renderer applies to cells whose column class is String.
		table.setDefaultRenderer(String.class, new WrapTableCellRenderer());

		table.setRowSelectionAllowed(true);

		table.getTableHeader().setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 14), scale));

		// Contiguous multi-row selection is allowed, but insertSelectedSymbol reads only
		// getSelectedRow, which is the first selected row.
		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		// Under the Dark style the table paints a fully transparent background.
		if (CColor.style.equals("Dark"))
			table.setBackground(new Color(0, 0, 0, 0));

		table.addKeyListener(new MorningStarFilterKeyListener(this));

		JScrollPane scrollPane = new JScrollPane(table);

		scrollPane.setBounds(0, 0, (int) (800 * scale), (int) (650 * scale));

		table.addMouseMotionListener(new MorningStarRepaintMouseMotion(this));

		table.getModel().addTableModelListener(
				new MorningStarTableModelRepaint(this));

		table.getTableHeader().addMouseMotionListener(
				new MorningStarRepaintMouseMotion(this));

		table.getTableHeader()
				.addMouseListener(new MorningStarMouseListener(this));

		table.addPropertyChangeListener(new MorningStarPropertyListener(this));

		scrollPane.getHorizontalScrollBar().addMouseListener(
				new MorningStarButtonMouseListener(this));

		scrollPane.getViewport().addMouseMotionListener(
				new MorningStarMotionListener(this));

		scrollPane.getViewport().addFocusListener(
				new MorningStarFocusListener(this));

		scrollPane.getViewport().addChangeListener(
				new MorningStarChangeListener(this));

		scrollPane.getHorizontalScrollBar().addAdjustmentListener(
				new MorningStarScrollRepainter(this));

		scrollPane.getHorizontalScrollBar().addAdjustmentListener(
				new MorningStarRepaintOnScroll(this));

		// Makes the table stretch to the viewport height even when it has few or no rows.
		table.setFillsViewportHeight(true);

		return scrollPane;

	}

	// Inserts a limsr(source, symbol, field) call for the selected row at the caret.
	static void insertSelectedSymbol(FrmMorningStar star) {
		StyledDocument doc = star.textPane.getStyledDocument();
		// getSelectedRow and getValueAt both use view indices, so the right row is read after
		// sorting or filtering. A selected row and selections in both combos are required, and the
		// source item must be a SortableItem. The description in column 1 goes to valueField.
		star.valueField.setText(star.table.getValueAt(
				star.table.getSelectedRow(), 1).toString());
		try {
			// For source value X, symbol S and field F the inserted text is limsr("X","S","F").
			// The parts are joined without escaping.
			doc.insertString(star.textPane.getCaretPosition(), "limsr(\""
					+ ((SortableItem) star.sourceCombo.getSelectedItem())
							.getValue().toString() + "\",\""
					+ star.table.getValueAt(star.table.getSelectedRow(), 0)
					+ "\",\"" + star.fieldCombo.getSelectedItem().toString()
					+ "\")", null);
		} catch (BadLocationException e) {
			// A caret position outside the document raises BadLocationException, which is only
			// printed; by then valueField has already been updated.
			e.printStackTrace();
		}
	}

	// Starts loading the symbols of the selected source unless it is already loaded.
	static void loadSymbols(FrmMorningStar star) {
		// The search label, progress bar and ProgressPanel are switched on before the same-source
		// check, so they also come on when no reload follows.
		star.searchLabel.setVisible(true);
		star.progressBar.setVisible(true);
		ProgressPanel progress = new ProgressPanel(star.progressBar);
		progress.start();
		star.progressBar.setValue(0);
		try {
			// A null selection, or an item that is not a SortableItem, throws here and falls into
			// the catch below, so nothing is loaded.
			String source = ((SortableItem) star.sourceCombo.getSelectedItem())
					.getValue().toString();
			star.searchField.getText();
			// lastSource is updated before the thread starts, so choosing the same source again is
			// skipped even while its first load is still running.
			if (source.equals(star.lastSource))
				return;
			star.lastSource = source;
			MorningStarReloadThread loader = new MorningStarReloadThread(star,
					source);
			loader.start();
		} catch (Exception e) {
			// no usable source selected
		}
	}

	// Filters symbol and description columns case-insensitively.
	static void filterTable(FrmMorningStar star, String text) {
		// The text is used as a regular expression prefixed with (?i). For example, "ab" keeps
		// rows where either column contains ab, AB or aB anywhere, because regexFilter matches
		// with find rather than a whole-string match.
		ArrayList<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(2);
		try {
			filters.add(RowFilter.regexFilter("(?i)" + text, 0));
			filters.add(RowFilter.regexFilter("(?i)" + text, 1));
		} catch (PatternSyntaxException e) {
			return;
		}
		RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
		// Callers must store the text in filterText first for an empty search to show all rows
		// again.
		if (star.filterText.equals("")) {
			star.rowSorter.setRowFilter(null);
			return;
		}
		star.rowSorter.setRowFilter(filter);
	}

}
