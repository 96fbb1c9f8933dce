/*
 * Builds a dialog panel where the user picks a table from a filtered tree, previews its cells with
 * a checkbox per row and per column, and chooses table or chart view, chart type, version and
 * transpose. The constructor lays out every widget at absolute, scale-multiplied positions and
 * attaches listener objects to its controls. It then ends with restoreSelection, which re-applies
 * a previously saved choice. loadTable fills tableData and the table models. saveTableChart reads
 * them back together with excludedRows and excludedColumns, checks the selection, packs everything
 * into a Vector for Desktop.setDataTable and disposes the owning dialog.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Selection state lives in package-private fields, so the separate listener classes, each built
 * with a reference to this panel, can reach it directly.
 */
public class FrmTableChartFrame extends JPanel
{

	/**
	 * Rows of [version label, formatted timestamp] shown in the version combo's drop-down table;
	 * cleared and rebuilt by loadVersions.
	 */
	private List versionRows = new ArrayList();
	/**
	 * Joins the folder path and table name into the version request in restoreSelection;
	 * reloadTree declares a local with the same value for its own request.
	 */
	String separator = "@|+";

	public JTextField myRefEdit;
	/**
	 * Every hard-coded pixel size and font below is multiplied by this factor, so positions such
	 * as 20 * scale keep their proportions; it is computed once when the class loads.
	 */
	static float scale = CommonMethods.getScale2(1366);

	private JPanel mainPanel = new JPanel();
	private JPanel leftPanel = new JPanel();
	private JPanel rightPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private JPanel optionsPanel = new JPanel();
	private JPanel treeContainer = new JPanel();

	JTree tree = new JTree();
	private JLabel tableListLabel = new JLabel(SQLiteAPI.getTranslate("Table List:", Jalbevik.lang));
	/**
	 * Row header beside the data table, with one blank entry per data row; its selected indices
	 * decide which rows are kept on save.
	 */
	ListModel rowHeaderModel = new DefaultListModel();
	JList rowHeaderList = new JList(rowHeaderModel);
	/**
	 * Rebuilt from excludedRows in restoreSelection and from the row header selection in
	 * saveTableChart.
	 */
	int[] selectedRowIndices;
	/**
	 * Zero-based model row indices left out of the export; null until the caller passes them in or
	 * saveTableChart computes them.
	 */
	ArrayList<Integer> excludedRows = null;
	/**
	 * Zero-based model column indices whose header checkbox is cleared, with the same life cycle
	 * as excludedRows.
	 */
	ArrayList<Integer> excludedColumns = null;

	private JTextField searchField = new JTextField();
	JTextField chartTitleField = new JTextField();

	/**
	 * Chooses how reloadTree combines search terms; it is filled with "AND" and then "OR", so
	 * "AND" is the first selection.
	 */
	private JComboBox operatorCombo = new JComboBox();

	private GradientPane treePane = new GradientPane();
	private GradientPane tablePane = new GradientPane();

	private String[] comboHeaders = { SQLiteAPI.getTranslate("Version", Jalbevik.lang), SQLiteAPI.getTranslate("Timestamp", Jalbevik.lang) };
	private int[] comboWidths = { 75, 150 };
	/**
	 * Version picker whose drop-down shows version and timestamp columns at 75 and 150 pixels
	 * wide.
	 */
	DetailedComboBox versionCombo = new DetailedComboBox(comboHeaders, comboWidths, 0);

	/**
	 * saveTableChart parses this text with the pattern dd-MMM-yyyy HH:mm:ss, so whatever fills it
	 * must follow that format.
	 */
	JLabel timestampLabel = new JLabel("");
	private JLabel chartTypeLabel = new JLabel("");

	/**
	 * Raw cell text from loadTable, indexed [row][column]; saveTableChart copies from here rather
	 * than from the table model, so indices must line up with the model's rows and columns.
	 */
	String[][] tableData;

	RefEdit refEdit = new RefEdit(SQLiteAPI.getTranslate("Date Range", Jalbevik.lang));



	private ButtonGroup viewGroup = new ButtonGroup();
	JRadioButton tableRadio = new JRadioButton(SQLiteAPI.getTranslate("Table", Jalbevik.lang));
	JRadioButton chartRadio = new JRadioButton(SQLiteAPI.getTranslate("Chart", Jalbevik.lang));

	JToggleButton lineChartButton = new JToggleButton();
	JToggleButton stackedBarButton = new JToggleButton();
	JToggleButton clusteredBarButton = new JToggleButton();
	JToggleButton stackedAreaButton = new JToggleButton();
	/**
	 * Captured in saveTableChart to read each column's header checkbox.
	 */
	TableColumnModel columnModel;
	/**
	 * Passed through unchanged to Desktop.setDataTable.
	 */
	int sourceIndex;

	private ButtonGroup chartTypeGroup = new ButtonGroup();

	/**
	 * Set to line, stackedbar, clusteredbar or stackedarea once a type is chosen; on save it is
	 * compared with its earlier value to decide whether chartConfig is dropped.
	 */
	String chartKind = null;
	JTable dataTable = new JTable();


	JCheckBox transposeCheck = new JCheckBox(SQLiteAPI.getTranslate("Transpose", Jalbevik.lang));
	JCheckBox allRowsCheck = new JCheckBox(SQLiteAPI.getTranslate("All Rows", Jalbevik.lang));
	JCheckBox allColumnsCheck = new JCheckBox(SQLiteAPI.getTranslate("All Columns", Jalbevik.lang));

	private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	private JSplitPaneNoDivider splitPane = new JSplitPaneNoDivider();

	private static String iconDir = CommonMethods.getCurr() + "/files/";

	/**
	 * Table identity restored from the first entry of tableSelection and written back there on
	 * save.
	 */
	String tableName;
	String nodePath;
	/**
	 * restoreSelection treats a value containing ':' as a chart; any other value is parsed as a
	 * version number.
	 */
	String versionValue;
	/**
	 * View type of the saved item; when it differs from the view chosen on save, all formatting
	 * lists are replaced with empty ones.
	 */
	String previousType;
	/**
	 * Transpose flag from the fourth field of tableSelection's first entry, applied when the saved
	 * table is found in the tree.
	 */
	private boolean transposeInitial;

	private JPanel chartOptionsPanel = new JPanel();
	private JLabel versionLabel = null;
	/**
	 * Dialog hosting this panel; saveTableChart renames and then disposes it.
	 */
	JDialog ownerDialog;

	// Parameter info (passed from parent)
	int groupId;
	int itemId;
	/**
	 * Chart formatting lists received from the caller and returned in the save Vector; of these,
	 * only tableSelection is read while the panel is set up.
	 */
	List tableSelection, paramList, chartConfig, seriesList, categoryList, colorList, labelList, axisList, legendList;
	private String initialTitle;

	/**
	 * Stores the caller's saved selection and formatting, builds the layout, then restores the
	 * saved selection; when excludedRows is null no row or column is unchecked.
	 */
	public FrmTableChartFrame(JDialog parent, int groupId, int itemId, String chartTitle, List tableSelection,
							  List paramList, List chartConfig, List seriesList, List categoryList, List colorList,
							  List labelList, List axisList, List legendList, String chartType, String previousType, int sourceIndex, ArrayList excludedRows, ArrayList excludedColumns) {

		ownerDialog = parent;
		CColor.style = "Dark";
		// Nimbus and these defaults must be in place before the components below are created,
		// because Swing components take their UI delegate and default colours when constructed.
		CommonMethods.setLookFeel("Nimbus");          // change look & feel
		UIManager.put("nimbusBase", new ColorUIResource(60, 65, 65));
		UIManager.getLookAndFeelDefaults().put("SplitPane.background", CColor.colorBG2);
		// A colour with alpha 0 lets the gradient panes behind the tree and table show through.
		UIManager.getLookAndFeelDefaults().put("Tree.background", new Color(0, 0, 0, 0));
		UIManager.getLookAndFeelDefaults().put("Table.background", new Color(0, 0, 0, 0));
		UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("CheckBox.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("iconButton.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("ToggleButton.background", CColor.colorBG3);
		UIManager.getLookAndFeelDefaults().put("ToggleButton.foreground", CColor.colorFG);

		this.groupId = groupId;
		this.itemId = itemId;
		this.labelList = labelList;
		this.seriesList = seriesList;
		this.chartKind = chartType;
		this.previousType = previousType;
		this.tableSelection = tableSelection;
		this.paramList = paramList;
		this.chartConfig = chartConfig;
		this.axisList = axisList;
		this.legendList = legendList;
		this.categoryList = categoryList;
		this.colorList = colorList;
		this.initialTitle = chartTitle;
		this.sourceIndex = sourceIndex;
		this.excludedRows = excludedRows;
		this.excludedColumns = excludedColumns;

		System.out.println("chartType1="+this.chartConfig);
		setLayout(new BorderLayout());
		mainPanel = new JPanel();
		mainPanel.setBackground(CColor.colorBG2);
		add(mainPanel, BorderLayout.CENTER);
		// Title bar across the top of the panel; the working area fills the centre.
		DialogPanel panel = new DialogPanel(parent, SQLiteAPI.getTranslate("ShareExcel Table/Chart", Jalbevik.lang));
		add(panel, BorderLayout.PAGE_START);


		UIManager.put("nimbusBase", new ColorUIResource(60, 65, 65));
		UIManager.getLookAndFeelDefaults().put("Tree.background", new java.awt.Color(0, 0, 0, 0));
		UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);


		// The first entry has the shape [nodePath, tableName, version, "true" or "false"], the
		// same shape saveTableChart writes. When it is absent these fields stay null, and
		// restoreSelection hides the select-all boxes.
		if (tableSelection != null && tableSelection.size() > 0) {
			nodePath = (String) ((ArrayList) tableSelection.get(0)).get(0);
			tableName = (String) ((ArrayList) tableSelection.get(0)).get(1);
			versionValue = (String) ((ArrayList) tableSelection.get(0)).get(2);

			transposeInitial = Boolean.parseBoolean((String) ((ArrayList) tableSelection.get(0)).get(3));
		}

		setBorder(new LineBorder(CColor.colorBG4, 2));
		// Null layout: each child is placed by setBounds in scaled pixels, so moving a widget
		// means changing its numbers here.
		mainPanel.setLayout(null);

		mainPanel.setBounds(0, 0, (int) (1100 * scale), (int) (833 * scale));

		JPanel bannerPanel = new JPanel();
		bannerPanel.setBounds((int) (20 * scale), (int) (30 * scale), (int) (550 * scale), (int) (110 * scale));

		treeContainer = new JPanel();

		JPanel tableContainer = new JPanel();

		optionsPanel = new JPanel();
		optionsPanel.setBounds((int) (570 * scale), (int) (50 * scale), (int) (1050 * scale), (int) (90 * scale));

		buttonPanel = new JPanel();
		buttonPanel.setBounds((int) (420 * scale), (int) (750 * scale), (int) (280 * scale), (int) (50 * scale));

		mainPanel.add(bannerPanel);
		mainPanel.add(optionsPanel);

		splitPane.setLeftComponent(treeContainer);
		splitPane.setRightComponent(tableContainer);
		splitPane.setBounds((int) (20 * scale), (int) (150 * scale), (int) (1600 * scale), (int) (550 * scale));
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation((int) (550 * scale));
		// The divider starts at 550 * scale, which is 550 pixels at a scale of 1.0, and 80% of any
		// extra width goes to the tree side.
		splitPane.setResizeWeight(0.8);
		splitPane.setBackground(CColor.colorBG2);

		Dimension minimumSize = new Dimension((int) (450 * scale), (int) (550 * scale));
		leftPanel.setMinimumSize(minimumSize);
		rightPanel.setMinimumSize(minimumSize);

		// The null layout ignores the BorderLayout constraint; the split pane's own bounds decide
		// where it sits.
		mainPanel.add(splitPane, BorderLayout.CENTER);
		mainPanel.add(buttonPanel);

		bannerPanel.setLayout(null);

		//add chart title label and text box
		FrmTableChartFrame chartGUI = this;
		JPanel searchPanel = new JPanel();
		searchPanel.setBackground(CColor.colorBG2);
		JComboBox combo = new JComboBox();
		// The new combo replaces the field's initial one, so the instance shown on screen is the
		// one reloadTree reads.
		operatorCombo = combo;
		searchPanel.setBounds(0, 0, (int) (450 * scale), (int) (110 * scale));
		searchPanel.setLayout(null);


		JLabel chartTitleLabel = new JLabel(SQLiteAPI.getTranslate("Chart Title", Jalbevik.lang));
		chartTitleLabel.setForeground(CColor.colorFG);
		chartTitleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		chartTitleLabel.setBounds(0, (int) (15 * scale), (int) (78 * scale), (int) (30 * scale));

		searchPanel.add(chartTitleLabel);
		JTextField titleField = new JTextField();
		chartGUI.chartTitleField = titleField;

		JTextField searchBox = new JTextField();
		// The search field is replaced the same way before it is placed and given listeners.
		chartGUI.searchField = searchBox;
		chartGUI.chartTitleField.setBounds((int) (80 * scale), (int) (15 * scale), (int) (340 * scale), (int) (30 * scale));
		searchPanel.add(chartGUI.chartTitleField);

		chartGUI.chartTitleField.setText(chartGUI.initialTitle);
		chartGUI.chartTitleField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

		chartGUI.chartTitleField.setColumns(10);


		//add Search label and box for tree list
		JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Search", Jalbevik.lang));
		searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		searchPanel.add(searchLabel);
		chartGUI.searchField.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
		searchPanel.add(chartGUI.searchField);

		chartGUI.searchField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		chartGUI.operatorCombo.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
		chartGUI.operatorCombo.setBackground(Color.WHITE);
		searchPanel.add(chartGUI.operatorCombo);

		chartGUI.operatorCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

		searchLabel.setBounds(0, (int) (55 * scale), (int) (60 * scale), (int) (25 * scale));

		chartGUI.searchField.setBounds((int) (70 * scale), (int) (55 * scale), (int) (240 * scale), (int) (30 * scale));
		chartGUI.operatorCombo.setBounds((int) (320 * scale), (int) (55 * scale), (int) (100 * scale), (int) (30 * scale));

		// Items must exist before reloadTree runs below, since it calls toString on the selected
		// item; the first item added becomes the selection.
		chartGUI.operatorCombo.addItem("AND");
		chartGUI.operatorCombo.addItem("OR");
		chartGUI.tableListLabel = new JLabel(SQLiteAPI.getTranslate("Table List:", Jalbevik.lang));
		chartGUI.tableListLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		searchPanel.add(chartGUI.tableListLabel);



		searchLabel.setForeground(CColor.colorFG);

		chartGUI.tableListLabel.setForeground(CColor.colorFG);


		// Typing in the search box and changing the operator are both routed to listener objects
		// holding this panel.
		chartGUI.searchField.addKeyListener(new TableChartKeyReleaseListener(chartGUI));
		chartGUI.operatorCombo.addActionListener(new TableChartRefreshAction(chartGUI));

		chartGUI.tableListLabel.setBounds(0, (int) (90 * scale), (int) (100 * scale), (int) (25 * scale));


		// add table list and data table to tree panel


		bannerPanel.add(searchPanel);
		treeContainer.setLayout(new BoxLayout(treeContainer, BoxLayout.X_AXIS));

		treePane.setLayout(new BorderLayout());
		treeContainer.add(treePane);

		// tree--

		GradientPane treePanel = treePane;
		FrmTableChartFrame tableGUI = this;
		JTree treeList = new JTree();
		tableGUI.tree = treeList;
		// The first tree load happens while the search field is still empty, so no expansion is
		// applied.
		tableGUI.reloadTree();

		tableGUI.tree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		tableGUI.tree.setRootVisible(false);

		tableGUI.tree.addMouseListener(new TableChartTreeMouseListener(tableGUI));
		tableGUI.tree.addKeyListener(new TableChartKeyListener(tableGUI));

		TreeCellRenderer2 renderer = new TreeCellRenderer2(scale);

		tableGUI.tree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		tableGUI.tree.setCellRenderer(renderer);

		if (CColor.style.equals("Dark")) {
			tableGUI.tree.setBackground(new java.awt.Color(0, 0, 0, 0));
		}

		tableGUI.tree.setDragEnabled(true);
		// Tree items can be dragged out through a transfer handler, and several separate nodes may
		// be selected at once.
		tableGUI.tree.setTransferHandler(new TreeTransferHandler("Download"));
		tableGUI.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		TableChartScrollPane treeScroll = new TableChartScrollPane(tableGUI, treeList);
		treePanel.add(treeScroll);
		JPopupMenu treePopupMenu = new JPopupMenu();
		treePopupMenu.setBounds(0, 0, (int) (200 * scale), (int) (50 * scale));
		treeContainer.add(treePopupMenu);

		// -- tree

		// table --
		tableContainer.setLayout(new BoxLayout(tableContainer, BoxLayout.X_AXIS));

		tablePane.setLayout(new BorderLayout());
		tableContainer.add(tablePane);

		GradientPane tablePanel = tablePane;
		FrmTableChartFrame tableParent = this;
		// The plain table created with the fields is replaced by a TableChartTable bound to this
		// panel.
		tableParent.dataTable = new TableChartTable(tableParent);


		tableParent.dataTable.setColumnSelectionAllowed(true);
		JTableHeader tableHeader = tableParent.dataTable.getTableHeader();
		// With reordering off, view column positions stay equal to model positions, which
		// saveTableChart and restoreSelection rely on when they call getColumn with a model index.
		tableHeader.setReorderingAllowed(false);

		tableParent.dataTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		tableParent.dataTable.setRowHeight((int) (20 * scale));

		// The row header uses a custom selection model bound to this panel; the rows it selects
		// are the rows kept on save.
		tableParent.rowHeaderList.setSelectionModel(new TableChartSelectionModel(tableParent));
		tableParent.rowHeaderList.setFixedCellWidth((int) (30 * scale));
		// Header cells take the table's row height, so each row checkbox lines up with its row.
		tableParent.rowHeaderList.setFixedCellHeight(tableParent.dataTable.getRowHeight());
		tableParent.rowHeaderList.setCellRenderer(new RowCheckBoxHeaderRenderer(tableParent.dataTable));
		tableParent.rowHeaderList.setBackground(new java.awt.Color(0, 0, 0, 0));

		tableParent.dataTable.setForeground(CColor.colorFG);
		tableParent.dataTable.setBackground(new java.awt.Color(0, 0, 0, 0));
		tableParent.dataTable.addMouseListener(new TableChartMouseListener(tableParent));

		// The scroll pane carries the row header list as its row header view, so the checkboxes
		// scroll with the rows.
		JScrollPane tableScrollPane = new TableChartSizedScrollPane(tableParent, tableParent.dataTable, 20, 30);
		tableScrollPane.setRowHeaderView(tableParent.rowHeaderList);
		tableParent.dataTable.setFillsViewportHeight(true);

		tableScrollPane.setBounds((int) (0 * scale), (int) (120 * scale), (int) (530 * scale), (int) (530 * scale));
		tablePanel.add(tableScrollPane);

		this.optionsPanel.setLayout(null);

		JPanel optionsPanel = this.optionsPanel;
		FrmTableChartFrame chartTypeGUI = this;
		chartTypeGUI.chartOptionsPanel = new JPanel();
		chartTypeGUI.chartOptionsPanel.setBounds(0, 0, (int) (750 * scale), (int) (90 * scale));
		chartTypeGUI.chartOptionsPanel.setLayout(null);


		chartTypeGUI.versionLabel = null;
		chartTypeGUI.chartOptionsPanel.setBackground(CColor.colorBG2);
		chartTypeGUI.versionLabel = new JLabel(SQLiteAPI.getTranslate("Version", Jalbevik.lang));


		chartTypeGUI.chartTypeLabel = new JLabel(SQLiteAPI.getTranslate("Chart Type", Jalbevik.lang));

		chartTypeGUI.transposeCheck = new JCheckBox(SQLiteAPI.getTranslate("Transpose", Jalbevik.lang));
		chartTypeGUI.transposeCheck.setIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "unchecked.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.transposeCheck.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "hoverchecked.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.transposeCheck.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "checked.png"), (int) (15 * scale), (int) (15 * scale)));


		chartTypeGUI.allRowsCheck = new JCheckBox(SQLiteAPI.getTranslate("All Rows", Jalbevik.lang));
		chartTypeGUI.allRowsCheck.setIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "unchecked.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.allRowsCheck.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "hoverchecked.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.allRowsCheck.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "checked.png"), (int) (15 * scale), (int) (15 * scale)));

		chartTypeGUI.allColumnsCheck = new JCheckBox(SQLiteAPI.getTranslate("All Columns", Jalbevik.lang));
		chartTypeGUI.allColumnsCheck.setIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "unchecked.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.allColumnsCheck.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "hoverchecked.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.allColumnsCheck.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "checked.png"), (int) (15 * scale), (int) (15 * scale)));

		chartTypeGUI.tableRadio = new JRadioButton(SQLiteAPI.getTranslate("Table", Jalbevik.lang));
		chartTypeGUI.chartRadio = new JRadioButton(SQLiteAPI.getTranslate("Chart", Jalbevik.lang));

		// Metal is active only while the four chart-type toggle buttons are created, so they get
		// Metal delegates; Nimbus is then restored for the widgets that follow.
		CommonMethods.setLookFeel("Metal");          // change look & feel
		chartTypeGUI.lineChartButton = new TableChartToolTipToggleButton(chartTypeGUI);
		chartTypeGUI.stackedBarButton = new TableChartToolTipToggleButton(chartTypeGUI);
		chartTypeGUI.clusteredBarButton = new TableChartToolTipToggleButton(chartTypeGUI);
		chartTypeGUI.stackedAreaButton = new TableChartToolTipToggleButton(chartTypeGUI);
		CommonMethods.setLookFeel("Nimbus");

		chartTypeGUI.lineChartButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "line.png"), (int) (30 * scale), (int) (30 * scale)));
		chartTypeGUI.stackedBarButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "stackedbar.png"), (int) (30 * scale), (int) (30 * scale)));
		chartTypeGUI.clusteredBarButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "clusteredbar.png"), (int) (30 * scale), (int) (30 * scale)));
		chartTypeGUI.stackedAreaButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "area.png"), (int) (30 * scale), (int) (30 * scale)));

		chartTypeGUI.lineChartButton.setToolTipText(SQLiteAPI.getTranslate("Line Chart", Jalbevik.lang));
		chartTypeGUI.stackedBarButton.setToolTipText(SQLiteAPI.getTranslate("Stacked Bar Chart", Jalbevik.lang));
		chartTypeGUI.clusteredBarButton.setToolTipText(SQLiteAPI.getTranslate("Clustered Bar Chart", Jalbevik.lang));
		chartTypeGUI.stackedAreaButton.setToolTipText(SQLiteAPI.getTranslate("Stacked Area Chart", Jalbevik.lang));

		chartTypeGUI.tableRadio.setBounds(0, (int) (0 * scale), (int) (100 * scale), (int) (25 * scale));
		chartTypeGUI.chartRadio.setBounds((int) (100 * scale), (int) (0 * scale), (int) (100 * scale), (int) (25 * scale));

		// tableRadio is selected before it joins viewGroup further down; ButtonGroup then takes it
		// as the group's selection, so updateChartOptions finds a non-null selection on its first
		// call.
		chartTypeGUI.tableRadio.setSelected(true);
		chartTypeGUI.versionLabel.setBounds((int) (200 * scale), (int) (0 * scale), (int) (60 * scale), (int) (25 * scale));
		chartTypeGUI.versionCombo.setBounds((int) (265 * scale), (int) (0 * scale), (int) (100 * scale), (int) (25 * scale));


		chartTypeGUI.timestampLabel.setBounds((int) (370 * scale), (int) (0 * scale), (int) (150 * scale), (int) (25 * scale));

		chartTypeGUI.chartTypeLabel.setBounds((int) (0 * scale), (int) (50 * scale), (int) (80 * scale), (int) (25 * scale));

		chartTypeGUI.lineChartButton.setBounds((int) (90 * scale), (int) (50 * scale), (int) (40 * scale), (int) (40 * scale));
		chartTypeGUI.stackedBarButton.setBounds((int) (135 * scale), (int) (50 * scale), (int) (40 * scale), (int) (40 * scale));
		chartTypeGUI.clusteredBarButton.setBounds((int) (180 * scale), (int) (50 * scale), (int) (40 * scale), (int) (40 * scale));
		chartTypeGUI.stackedAreaButton.setBounds((int) (225 * scale), (int) (50 * scale), (int) (40 * scale), (int) (40 * scale));

		chartTypeGUI.versionLabel.setForeground(CColor.colorFG);

		chartTypeGUI.chartTypeLabel.setForeground(CColor.colorFG);


		chartTypeGUI.transposeCheck.setForeground(CColor.colorFG);
		chartTypeGUI.allRowsCheck.setForeground(CColor.colorFG);
		chartTypeGUI.allColumnsCheck.setForeground(CColor.colorFG);
		chartTypeGUI.tableRadio.setForeground(CColor.colorFG);
		chartTypeGUI.chartRadio.setForeground(CColor.colorFG);

		chartTypeGUI.tableRadio.setBackground(CColor.colorBG2);
		chartTypeGUI.chartRadio.setBackground(CColor.colorBG2);

		chartTypeGUI.tableRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "radiounchecked.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.tableRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "radiohovered.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.tableRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "radiochecked.png"), (int) (15 * scale), (int) (15 * scale)));

		chartTypeGUI.chartRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "radiounchecked.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.chartRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "radiohovered.png"), (int) (15 * scale), (int) (15 * scale)));
		chartTypeGUI.chartRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(iconDir + "radiochecked.png"), (int) (15 * scale), (int) (15 * scale)));

		chartTypeGUI.transposeCheck.setBounds((int) (550 * scale), (int) (60 * scale), (int) (100 * scale), (int) (30 * scale));
		chartTypeGUI.transposeCheck.setFocusPainted(false);
		chartTypeGUI.allRowsCheck.setBounds((int) (300 * scale), (int) (60 * scale), (int) (100 * scale), (int) (30 * scale));
		chartTypeGUI.allRowsCheck.setFocusPainted(false);
		chartTypeGUI.allColumnsCheck.setBounds((int) (400 * scale), (int) (60 * scale), (int) (150 * scale), (int) (30 * scale));
		chartTypeGUI.allColumnsCheck.setFocusPainted(false);


		chartTypeGUI.chartRadio.addActionListener(new ChartRadioListener(chartTypeGUI));
		chartTypeGUI.tableRadio.addActionListener(new TableRadioListener(chartTypeGUI));

		chartTypeGUI.lineChartButton.addActionListener(new LineChartListener(chartTypeGUI));
		chartTypeGUI.stackedBarButton.addActionListener(new StackedBarListener(chartTypeGUI));
		chartTypeGUI.clusteredBarButton.addActionListener(new ClusteredBarListener(chartTypeGUI));
		chartTypeGUI.stackedAreaButton.addActionListener(new StackedAreaListener(chartTypeGUI));


		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.tableRadio);
		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.chartRadio);
		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.versionLabel);

		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.versionCombo);
		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.timestampLabel);
		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.chartTypeLabel);

		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.transposeCheck);
		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.allRowsCheck);
		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.allColumnsCheck);


		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.lineChartButton);
		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.stackedBarButton);
		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.clusteredBarButton);
		chartTypeGUI.chartOptionsPanel.add(chartTypeGUI.stackedAreaButton);

		// Defaults: not transposed, with every row and every column included.
		chartTypeGUI.transposeCheck.setSelected(false);
		chartTypeGUI.allRowsCheck.setSelected(true);
		chartTypeGUI.allColumnsCheck.setSelected(true);


		chartTypeGUI.tableRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		chartTypeGUI.chartRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

		chartTypeGUI.viewGroup.add(chartTypeGUI.tableRadio);
		chartTypeGUI.viewGroup.add(chartTypeGUI.chartRadio);

		chartTypeGUI.chartTypeGroup.add(chartTypeGUI.lineChartButton);
		chartTypeGUI.chartTypeGroup.add(chartTypeGUI.stackedBarButton);
		chartTypeGUI.chartTypeGroup.add(chartTypeGUI.clusteredBarButton);
		chartTypeGUI.chartTypeGroup.add(chartTypeGUI.stackedAreaButton);


		chartTypeGUI.versionLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		chartTypeGUI.timestampLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

		chartTypeGUI.chartTypeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		chartTypeGUI.transposeCheck.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		chartTypeGUI.allRowsCheck.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		chartTypeGUI.allColumnsCheck.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		chartTypeGUI.versionCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

		// The table view is selected at this point, so this call hides the chart-type label and
		// buttons.
		chartTypeGUI.updateChartOptions();


		// Placeholder row "Latest" with a blank timestamp; the combo stays unselected and disabled
		// until loadVersions fills and enables it.
		ArrayList list = new ArrayList();
		String[] values = new String[2];

		values[0] = "Latest";
		values[1] = "";
		list.add(new ArrayList(Arrays.asList(values)));
		chartTypeGUI.versionCombo.setTableData(list);
		chartTypeGUI.versionCombo.setSelectedIndex(-1);


		chartTypeGUI.versionCombo.setEnabled(false);


		// Added after the placeholder setup above, which therefore does not reach this listener.
		chartTypeGUI.versionCombo.addActionListener(new VersionComboListener(chartTypeGUI));

		// Toggling transpose goes to TableChartSaveAction; the all-rows and all-columns boxes each
		// have their own listener.
		chartTypeGUI.transposeCheck.addActionListener(new TableChartSaveAction(chartTypeGUI));
		chartTypeGUI.allRowsCheck.addActionListener(new TableChartSelectAllRowsListener(chartTypeGUI));
		chartTypeGUI.allColumnsCheck.addActionListener(new TableChartSelectAllColumnsListener(chartTypeGUI));

		optionsPanel.add(chartTypeGUI.chartOptionsPanel);


		this.buttonPanel.setLayout(null);

		// cancel and save button
		JPanel buttonPanel = this.buttonPanel;
		FrmTableChartFrame buttonParent = this;
		// Metal again while the save and cancel buttons are built, so they look like the
		// chart-type buttons.
		CommonMethods.setLookFeel("Metal");          // change look & feel

		// save and cancel button panel

		JPanel buttonPane = new JPanel();
		buttonPane.setBounds(0, 0, (int) (250 * scale), (int) (50 * scale));
		buttonPane.setLayout(null);

		buttonParent.saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
		buttonParent.cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
		buttonParent.saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));


		buttonParent.saveButton.addActionListener(new SaveButtonListener(buttonParent));

		buttonPane.add(buttonParent.saveButton);
		buttonParent.cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));

		buttonParent.cancelButton.addActionListener(new TableChartCloseAction(buttonParent));

		buttonPane.add(buttonParent.cancelButton);

		buttonParent.saveButton.setFocusPainted(false);
		buttonParent.cancelButton.setFocusPainted(false);


		buttonParent.saveButton.setBounds(0, 0, (int) (100 * scale), (int) (30 * scale));
		buttonParent.cancelButton.setBounds((int) (120 * scale), 0, (int) (100 * scale), (int) (30 * scale));

		buttonParent.saveButton.setForeground(CColor.colorFG);
		buttonParent.cancelButton.setForeground(CColor.colorFG);

		// Nimbus is restored once the buttons exist.
		CommonMethods.setLookFeel("Nimbus");          // change look & feel
		buttonPanel.add(buttonPane);

		bannerPanel.setBackground(CColor.colorBG2);

		this.buttonPanel.setBackground(CColor.colorBG2);
		this.optionsPanel.setBackground(CColor.colorBG2);

		// Runs last, after every widget and listener exists, because it selects tree paths, radio
		// buttons and combo entries.
		restoreSelection();
	}


	/**
	 * Finds the saved table in the tree, reloads its version list, re-selects the saved version,
	 * view and chart type, then re-checks only the rows and columns that are not listed as
	 * excluded.
	 */
	private void restoreSelection() {

		// No saved table: there is nothing to restore, and the select-all boxes stay hidden until
		// loadTable shows them.
		if (tableName == null) {
			allRowsCheck.setVisible(false);
			allColumnsCheck.setVisible(false);
		} else {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			// Walks every tree node breadth-first; a node matches when its text contains
			// "nodePath|tableName", and the block below runs once for each match.
			Enumeration e = root.breadthFirstEnumeration();


			while (e.hasMoreElements()) {

				Object objTest = e.nextElement();

				if (objTest.toString().contains(nodePath + "|" + tableName)) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) objTest;
					TreePath path = new TreePath(node.getPath());

					transposeCheck.setSelected(transposeInitial);
					// The request key is path and table joined by "@|+"; a path "x" and a table
					// "t" give "x@|+t".
					String valueType = nodePath + separator + tableName;
					String getDocumentAutoProperties = new String("\\%\\|\\!");

					String returnValue;
					// A local database handles paths under the company or personal roots when one
					// is configured; every other case asks the web service.
					if (!FrmUsersAndPermissions.local_db.equals("")&&(nodePath.startsWith(Desktop.company+"|")||nodePath.startsWith("personal|"))){
						returnValue = SQLiteAPI.opVersion(valueType);
					}else{
						returnValue = WebServiceAPI.opVersion(valueType);
					}
					// Splits the reply into version records; the limit of -1 keeps trailing empty
					// records.
					String[] str = returnValue.split(getDocumentAutoProperties,-1);
					System.out.println(str);
					loadVersions(str);
					tree.setSelectionPath(path);

					// A value with ':' marks a chart. Otherwise it is a one-based version number,
					// so "3" selects combo index 2.
					if (versionValue.contains(":")) {
						tableRadio.setSelected(false);
						chartRadio.setSelected(true);
					} else {
						tableRadio.setSelected(true);
						chartRadio.setSelected(false);
						System.out.println(versionValue);
						versionCombo.setSelectedIndex(Integer.parseInt(versionValue) - 1);
					}

					this.updateChartOptions();

				}
			}


			// A saved chart shows all four type buttons and re-selects the one named by chartKind;
			// a kind matching none of the four leaves none selected.
			if (previousType.equals("chart")) {
				chartRadio.setSelected(true);
				lineChartButton.setVisible(true);
				stackedBarButton.setVisible(true);
				clusteredBarButton.setVisible(true);
				stackedAreaButton.setVisible(true);



				if (chartKind.equals("line")) lineChartButton.setSelected(true);
				else if (chartKind.equals("stackedbar")) stackedBarButton.setSelected(true);
				else if (chartKind.equals("clusteredbar")) clusteredBarButton.setSelected(true);
				else if (chartKind.equals("stackedarea")) stackedAreaButton.setSelected(true);


			} else {
				tableRadio.setSelected(true);
			}

			allRowsCheck.setVisible(true);
			allColumnsCheck.setVisible(true);
		}

		// Skipped while the table is empty. Otherwise every header index not in excludedRows is
		// selected again; with 5 rows and [1, 3] excluded, the selection becomes [0, 2, 4].
		if (dataTable.getModel().getRowCount() != 0) {
			if (excludedRows != null)  {
				// The array length is rows minus exclusions, which matches the number of kept
				// indices only when each excluded index is a distinct row inside the list.
				selectedRowIndices = new int[rowHeaderList.getModel().getSize() - excludedRows.size()];

				int k = 0;
				for (int i = 0; i <= rowHeaderList.getModel().getSize() - 1; i++) {
					if (CommonMethods.indexOf(excludedRows.stream().mapToInt(Integer::intValue).toArray(), i, 0) == -1) {
						selectedRowIndices[k] = i;
						k = k + 1;
					}
				}
				rowHeaderList.setSelectedIndices(selectedRowIndices);
				
				// excludedColumns is read whenever excludedRows is non-null, and each header
				// renderer is cast to JCheckBox, which matches the renderer loadTable installs.
				for (int i = 0; i <= excludedColumns.size()-1; i++) {
					JCheckBox header = (JCheckBox) dataTable.getColumnModel().getColumn((Integer)excludedColumns.get(i)).getHeaderRenderer();
					
					
					header.setSelected(false);
				}

			}
		}
	}

	/**
	 * Fills versionRows and the combo from the version records returned by opVersion, then enables
	 * the combo.
	 */
	final void loadVersions(String[] str) {
		String separatorVersion = new String("\\!\\|\\%");
		  versionRows.clear();
		  for (int i = 0; i <= str.length - 1; i++) {
		   // Each record splits into [timestamp, version]; a record without a second field counts
		   // as version 1.
		   String[] val = str[i].split(separatorVersion,-1);
		   String versionName = "1";
		   System.out.println(val.length);
		   if(val.length>1){
			   // Drops ".0" from the number, so "2.0" becomes "2".
			   versionName = val[1].replace(".0", "");
		   }
		   String strDate = val[0];
		   // Version 1 appears as "Latest". The drop-down table gets the timestamp reformatted as
		   // yyyy-MM-dd HH:mm:ss, while the combo item keeps the raw date string.
		   if (versionName.equals("1")) {
		    versionRows.add(new ArrayList(Arrays.asList(new String[] { "Latest", CommonMethods.getStrUTCDate(strDate, "yyyy-MM-dd HH:mm:ss")})));
		    versionCombo.addItem(new SortableItem(strDate, "Latest"));
		   } else {
		    versionRows.add(new ArrayList(Arrays.asList(
		      new String[] { versionName, CommonMethods.getStrUTCDate(strDate, "yyyy-MM-dd HH:mm:ss") })));
		    versionCombo.addItem(new SortableItem(strDate, versionName));
		   }
		  }
		  
		  // The drop-down table is replaced with the rebuilt rows, and the combo becomes usable.
		  versionCombo.setTableData(versionRows);
		  versionCombo.setEnabled(true);

		 }


	/**
	 * Shows the chart-type label and buttons only when the chart view is selected, and hides them
	 * for the table view.
	 */
	final void updateChartOptions() {
		if (this.viewGroup.getSelection().equals(this.tableRadio.getModel())) {

			this.chartTypeLabel.setVisible(false);

			this.lineChartButton.setVisible(false);
			this.stackedBarButton.setVisible(false);
			this.clusteredBarButton.setVisible(false);
			this.stackedAreaButton.setVisible(false);


			return;
		}

		this.chartTypeLabel.setVisible(true);

		this.lineChartButton.setVisible(true);
		this.stackedBarButton.setVisible(true);
		this.clusteredBarButton.setVisible(true);
		this.stackedAreaButton.setVisible(true);


		// Falls back to the line chart only when no type button is chosen and no saved chartConfig
		// exists, so a restored chart keeps its own type.
		if ((this.chartTypeGroup.getSelection() == null) && (this.chartConfig == null)) {
			this.lineChartButton.setSelected(true);
			this.chartKind = "line";
		}
	}

	/**
	 * Rebuilds the tree from the web service using the current search text and operator, replacing
	 * the whole model.
	 */
	final void reloadTree() {

		String contentFilter = this.searchField.getText().toUpperCase();
		String filterCondition = this.operatorCombo.getSelectedItem().toString();
		String separator = "@|+";

		// Text "sales" with AND gives "SALES@|+AND@|+subscribe"; the filter is upper-cased before
		// sending.
		String property = contentFilter + separator + filterCondition + separator + "subscribe";
		DefaultTreeModel treeModel = WebServiceAPI.updateShareExcelTreeModel(property);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
		this.tree.setModel(treeModel);
		treeModel.reload(root);

		// A non-empty filter expands every node so the matches are visible.
		if (!contentFilter.equals("")) CommonMethods.setTreeExpanded(this.tree, true);
	}

	// Collects the selected rows, columns and options and hands them to the desktop
	final void saveTableChart() {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) this.tree.getLastSelectedPathComponent();
		String folderPath = "";

		// A row is excluded when its index is absent from the header selection; with 4 rows and
		// [0, 2] selected, excludedRows becomes [1, 3].
		this.selectedRowIndices = this.rowHeaderList.getSelectedIndices();
		this.excludedRows = new ArrayList();
		for (int i = 0; i <= this.dataTable.getModel().getRowCount() - 1; i++) {
			if (CommonMethods.indexOf(this.selectedRowIndices, i, 0) == -1) {
				this.excludedRows.add(Integer.valueOf(i));
			}
		}

		List rows = new ArrayList();
		this.columnModel = this.dataTable.getColumnModel();
		this.excludedColumns = new ArrayList();
		// A column is excluded when its header checkbox is cleared, as read through the renderer
		// that loadTable installs.
		for (int i = 0; i <= this.dataTable.getModel().getColumnCount() - 1; i++) {
			TableColumn column = this.columnModel.getColumn(i);
			if (!((JCheckBox) column.getHeaderRenderer()).isSelected()) {
				this.excludedColumns.add(Integer.valueOf(i));
			}
		}

		// The dialog is renamed before the checks below, so it keeps this name even when a check
		// returns early.
		this.ownerDialog.setName("shareexcel");

		if (selectedNode != null) {
			FileStore fileStore = (FileStore) selectedNode.getUserObject();
			String nodeKey = fileStore.node.key;
			// A table node's key ends in "::TABLE". Dropping its last "|" segment gives the
			// folder, so "a|b|c::TABLE" yields "a|b"; any other key is itself the folder.
			if (nodeKey.endsWith("::TABLE")) {
				// drop the table part to get the folder path
				String[] parts = nodeKey.split("\\|", -1);
				folderPath = parts[0];
				for (int i = 1; i <= parts.length - 2; i++) {
					folderPath = folderPath + "|" + parts[i];
				}
			} else {
				folderPath = nodeKey;
			}
		}

		// With no tree selection, or a node whose key is empty, folderPath stays empty and saving
		// stops with a message.
		if (folderPath.equals("")) {
			new MsgBox(this.ownerDialog, CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("No folder selected.", Jalbevik.lang), true, 250, 150);
			return;
		}

		if (this.tableName.equals("")) {
			new MsgBox(this.ownerDialog, CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("No table selected.", Jalbevik.lang), true, 250, 150);
			return;
		}

		// "Latest" is stored as version "1", the same number loadVersions shows as "Latest".
		this.versionValue = this.versionCombo.getSelectedItem().toString();
		if (this.versionValue.equals("Latest")) {
			this.versionValue = "1";
		}

		// A table needs at least one kept row and at least one kept column.
		if (this.tableRadio.isSelected()
				&& (this.selectedRowIndices.length == 0 || this.dataTable.getModel().getColumnCount() - this.excludedColumns.size() == 0)) {
			new MsgBox(this.ownerDialog, CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Table Error", Jalbevik.lang),
					SQLiteAPI.getTranslate("No columns or rows are selected.", Jalbevik.lang), true, 250, 250);
			return;
		}

		// A chart needs at least two kept rows and at least two kept columns; 3 rows with 1 column
		// is rejected.
		if (this.chartRadio.isSelected()
				&& (this.selectedRowIndices.length < 2 || this.dataTable.getModel().getColumnCount() - this.excludedColumns.size() < 2)) {
			new MsgBox(this.ownerDialog, CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Chart Error", Jalbevik.lang),
					SQLiteAPI.getTranslate("At least 2 columns or rows must be selected", Jalbevik.lang), true, 250,
					250);
			return;
		}

		// Copies each kept row's kept cells from tableData, in model order, into the rows list
		// sent to the desktop.
		for (int i = 0; i <= this.tableData.length - 1; i++) {
			if (CommonMethods.indexOf(this.excludedRows.stream().mapToInt(Integer::intValue).toArray(), i, 0) == -1) {
				ArrayList rowValues = new ArrayList();
				for (int j = 0; j <= this.dataTable.getModel().getColumnCount() - 1; j++) {
					if (this.excludedColumns.indexOf(Integer.valueOf(j)) == -1) {
						rowValues.add(this.tableData[i][j]);
					}
				}
				rows.add(rowValues);
			}
		}

		Vector vector = new Vector();
		// Keeps the chart kind from before this save, so a type change can be detected below.
		String previousKind = this.chartKind;
		String viewType;
		if (this.tableRadio.isSelected()) {
			viewType = "table";
		} else {
			viewType = "chart";
		}

		// In chart view the selected toggle button decides the kind; in table view chartKind keeps
		// its earlier value.
		if (viewType.equals("chart")) {
			if (this.chartTypeGroup.getSelection().equals(this.lineChartButton.getModel())) {
				this.chartKind = "line";
			} else if (this.chartTypeGroup.getSelection().equals(this.stackedBarButton.getModel())) {
				this.chartKind = "stackedbar";
			} else if (this.chartTypeGroup.getSelection().equals(this.clusteredBarButton.getModel())) {
				this.chartKind = "clusteredbar";
			} else if (this.chartTypeGroup.getSelection().equals(this.stackedAreaButton.getModel())) {
				this.chartKind = "stackedarea";
			}
		}

		System.out.println(viewType + "," + this.previousType);
		// Switching between table and chart discards all formatting lists, because the caller's
		// lists belong to the earlier view.
		if (!this.previousType.equals(viewType)) {
			this.labelList = new ArrayList();
			this.seriesList = new ArrayList();
			this.axisList = new ArrayList();
			this.legendList = new ArrayList();
			this.categoryList = new ArrayList();
			this.colorList = new ArrayList();
		}
		// Lists that arrive null are replaced with empty ones, so the Vector never carries a null
		// list from this group.
		if (this.labelList == null) {
			this.labelList = new ArrayList();
		}
		if (this.seriesList == null) {
			this.seriesList = new ArrayList();
		}
		if (this.axisList == null) {
			this.axisList = new ArrayList();
		}
		if (this.legendList == null) {
			this.legendList = new ArrayList();
		}
		if (this.categoryList == null) {
			this.categoryList = new ArrayList();
		}
		if (this.colorList == null) {
			this.colorList = new ArrayList();
		}
		// A different chart type drops the saved chart configuration.
		if (!this.chartKind.equals(previousKind)) {
			this.chartConfig = null;
		}

		// Rebuilt in the same [path, table, version, transpose] shape that the constructor reads
		// back.
		this.tableSelection = new ArrayList();
		this.tableSelection.add(new ArrayList());
		((ArrayList) this.tableSelection.get(0)).add(this.nodePath);
		((ArrayList) this.tableSelection.get(0)).add(this.tableName);
		((ArrayList) this.tableSelection.get(0)).add(this.versionValue);
		((ArrayList) this.tableSelection.get(0)).add(String.valueOf(this.transposeCheck.isSelected()));

		// An empty label list gets one empty inner list as its first entry.
		if (this.labelList.size() == 0) {
			this.labelList.add(new ArrayList());
		}

		// Vector order: selection, params, series, categories, colours, labels, axes, legends,
		// chart config, [excludedRows, excludedColumns], and then the exported rows.
		vector.add(this.tableSelection);
		vector.add(this.paramList);
		vector.add(this.seriesList);
		vector.add(this.categoryList);
		vector.add(this.colorList);
		vector.add(this.labelList);
		vector.add(this.axisList);
		vector.add(this.legendList);
		vector.add(this.chartConfig);

		List exclusions = new ArrayList();
		exclusions.add(this.excludedRows);
		exclusions.add(this.excludedColumns);
		vector.add(exclusions);
		vector.add(rows);

		// The timestamp label is converted from dd-MMM-yyyy HH:mm:ss to yyyy-MM-dd HH:mm:ss before
		// it is handed over.
		Desktop.setDataTable(this.groupId, this.itemId, vector, this.chartTitleField.getText(), viewType, this.chartKind, this.sourceIndex,
				CommonMethods.convertDate(this.timestampLabel.getText(), "dd-MMM-yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
		// Metal is switched back on before the dialog closes.
		CommonMethods.setLookFeel("Metal");
		this.ownerDialog.dispose();
	}

	// Fetches the table content and fills the row header list and the data table
	final void loadTable(String parameters) {
		// These separators apply to web service replies; the local sources below use
		// quote-comma-quote between fields and quote-brace-comma-brace-quote between rows.
		String fieldSeparator = new String("\\!\\|\\%");
		String rowSeparator = new String("\\%\\|\\!");

		if (this.nodePath != null) {
			if (this.nodePath.startsWith("personal|")) {
				fieldSeparator = new String("\\\"\\,\\\"");
				rowSeparator = new String("\\\"\\}\\,\\{\\\"");
			} else if ((!FrmUsersAndPermissions.db_type.equals("") || !FrmUsersAndPermissions.local_db.equals(""))
					&& this.nodePath.startsWith(Desktop.company + "|")) {
				fieldSeparator = new String("\\\"\\,\\\"");
				rowSeparator = new String("\\\"\\}\\,\\{\\\"");
			}
		}

		String result = "";
		System.out.println("parameters=" + parameters);
		System.out.println("FrmUsersAndPermissions.local_db=" + FrmUsersAndPermissions.local_db);

		// Personal paths read from SQLite. Company paths read from SQLite only when a database
		// type or local database is set; all others go to the web service. A null nodePath leaves
		// the result empty.
		if (this.nodePath != null) {
			if (this.nodePath.startsWith("personal|")) {
				String[] params = parameters.split(new String("\\@\\|\\+"), -1);
				result = SQLiteAPI.opGet(params[0], params[1], params[2], params[3]);
			} else if (FrmUsersAndPermissions.db_type.equals("") && FrmUsersAndPermissions.local_db.equals("")
					|| !this.nodePath.startsWith(Desktop.company + "|")) {
				result = WebServiceAPI.opGet(parameters);
			} else {
				String[] params = parameters.split(new String("\\@\\|\\+"), -1);
				result = SQLiteAPI.opGet(params[0], params[1], params[2], params[3]);
			}
		}

		// Replies of three characters or fewer count as empty, and nothing is loaded.
		if (result.length() <= 3) {
			result = "";
		}

		if (!result.equals("") && !result.equals("Error")) {
			if (this.nodePath.startsWith("personal|")) {
				// Local replies keep only the text before the first "@|+".
				result = result.split("\\@\\|\\+", -1)[0];
			} else if ((!FrmUsersAndPermissions.db_type.equals("") || !FrmUsersAndPermissions.local_db.equals(""))
					&& this.nodePath.startsWith(Desktop.company + "|")) {
				result = result.split("\\@\\|\\+", -1)[0];
			}

			String[] columnNames;
			String[] rows;
			// Transposed: each record becomes a column and each field becomes a row, with column
			// names left blank.
			if (this.transposeCheck.isSelected()) {
				columnNames = result.split(rowSeparator, -1);
				// web service rows carry one extra trailing field
				int skip;
				// skip is 1 for local sources, so every field is copied; it is 2 for the web
				// service, whose records carry one extra trailing field that is dropped.
				if (this.nodePath.startsWith("personal|")) {
					rows = new String[columnNames[0].split(fieldSeparator, -1).length];
					this.tableData = new String[columnNames[0].split(fieldSeparator, -1).length][columnNames.length];
					skip = 1;
				} else if (FrmUsersAndPermissions.db_type.equals("") && FrmUsersAndPermissions.local_db.equals("")
						|| !this.nodePath.startsWith(Desktop.company + "|")) {
					rows = new String[columnNames[0].split(fieldSeparator, -1).length - 1];
					this.tableData = new String[columnNames[0].split(fieldSeparator, -1).length - 1][columnNames.length];
					skip = 2;
				} else {
					rows = new String[columnNames[0].split(fieldSeparator, -1).length];
					this.tableData = new String[columnNames[0].split(fieldSeparator, -1).length][columnNames.length];
					skip = 1;
				}
				for (int i = 0; i <= columnNames.length - 1; i++) {
					String[] fields = columnNames[i].split(fieldSeparator, -1);
					// With skip 2, a web record of 3 fields fills table rows 0 and 1 of that
					// column.
					for (int j = 0; j <= fields.length - skip; j++) {
						this.tableData[j][i] = fields[j];
					}
				}
				for (int i = 0; i <= columnNames.length - 1; i++) {
					columnNames[i] = "";
				}
			} else {
				// Not transposed: each record is one row, and the first record's field count sets
				// the number of columns.
				rows = result.split(rowSeparator, -1);
				this.tableData = new String[rows.length][];
				int skip;
				if (this.nodePath.startsWith("personal|")) {
					columnNames = new String[rows[0].split(fieldSeparator, -1).length];
					skip = 1;
				} else if (FrmUsersAndPermissions.db_type.equals("") && FrmUsersAndPermissions.local_db.equals("")
						|| !this.nodePath.startsWith(Desktop.company + "|")) {
					// Web rows carry a trailing field that gets no column. DefaultTableModel cuts
					// each row to the column count, so that field stays only in tableData and is
					// never copied on save.
					columnNames = new String[rows[0].split(fieldSeparator, -1).length - 1];
					skip = 2;
				} else {
					columnNames = new String[rows[0].split(fieldSeparator, -1).length];
					skip = 1;
				}
				for (int i = 0; i <= columnNames.length - skip; i++) {
					columnNames[i] = "";
				}
				int rowIndex = 0;
				for (String row : rows) {
					List fields = new LinkedList(Arrays.asList(row.split(fieldSeparator, -1)));
					this.tableData[rowIndex++] = (String[]) fields.toArray(new String[fields.size()]);
				}
			}

			// One blank header entry per row, all selected, so a freshly loaded table starts with
			// every row included.
			String[] rowLabels = new String[rows.length];
			int[] allRows = new int[rows.length];
			for (int i = 0; i <= rows.length - 1; i++) {
				rowLabels[i] = "";
				allRows[i] = i;
			}
			this.rowHeaderModel = new TableChartListModel(this, rowLabels);
			this.rowHeaderList.setModel(this.rowHeaderModel);
			this.rowHeaderList.setSelectedIndices(allRows);

			// Every column gets a checkbox header renderer; saveTableChart and restoreSelection
			// cast these to JCheckBox, and a new column starts checked or unchecked according to
			// that renderer's default.
			DefaultTableModel model = new DefaultTableModel(this.tableData, columnNames);
			this.dataTable.setModel(model);
			for (int i = 0; i <= model.getColumnCount() - 1; i++) {
				TableColumn column = this.dataTable.getColumnModel().getColumn(i);
				column.setHeaderRenderer(new CheckBoxHeaderRenderer());
			}
			this.allRowsCheck.setVisible(true);
			this.allColumnsCheck.setVisible(true);
		}
	}
}
