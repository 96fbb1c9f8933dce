/*
 * Builds the editor panel for a series chart and writes its settings back through
 * Desktop.setChart. The left side is a tabbed pane with a series tree, an internal tree and a
 * formula table, and the right side is the series table of charted rows. Above them sit a title
 * and search header and a filter panel of dates and seasonal options, with Save and Cancel below.
 * The constructor wires the listener objects, then fills the table from the caller's parallel
 * lists through loadSeries. The table, date and title fields and seasonal controls are static and
 * reassigned on each construction, so the static helpers act on the most recently built panel
 * together with the chart they are passed.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.function.BiPredicate;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel placed inside a JDialog with absolute positioning. Every bound is a design-space number
 * multiplied by scale. Static helpers below take the panel as a parameter and combine its instance
 * fields with the static table and filter controls.
 */
public class FrmSeriesChart extends JPanel {
	/**
	 * Owning dialog. The constructor revalidates it and attaches a resize listener to it, and
	 * previewData renames it before opening a preview box.
	 */
	public JDialog dialog;
	/**
	 * Factor applied to every size, position and font in this panel, each product truncated with
	 * an int cast. For example, with a scale of 0.8 the 1650 by 850 design size becomes 1320 by
	 * 680.
	 */
	float scale = CommonMethods.getScale2(1650);
	/**
	 * Dashboard and chart slot that saveChart passes to Desktop.setChart; both stay -1 until the
	 * constructor stores the caller's values.
	 */
	public int DashboardNumber = -1;
	public int ChartNumber = -1;
	/**
	 * Holds at most one internal-tree loader. reloadInternalTree stops and removes entry 0 before
	 * it starts a new loader, and it only keeps a loader when search text was entered.
	 */
	private List seriesThreads = new ArrayList();
	/**
	 * loadTreeChildren drops the earlier entry from this list without stopping it before it adds
	 * the new TreeThread.
	 */
	List seriesTreeThreads = new ArrayList();
	/**
	 * searchFormulas stops and removes entry 0 here before it starts and records a new
	 * FormulaThread, so one formula search is tracked at a time.
	 */
	List formulaThreads = new ArrayList();
	JPanel mainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JSplitPaneNoDivider splitPane = new JSplitPaneNoDivider();
	/**
	 * Replaced in the constructor by a LookAndFeelToolTipTree. Listeners must be added to that
	 * replacement, not to this initial instance.
	 */
	JTree seriesTree = new JTree();
	JTree internalTree = new JTree();
	/**
	 * Set by showTreePopup from the active tab. renamePath, deletePath and viewMetaData read it to
	 * choose the tree to act on and to choose between local SQLiteAPI calls and WebServiceAPI
	 * calls.
	 */
	boolean internalSelected = false;
	/**
	 * Created by reloadSeriesTree. The constructor takes searchField and searchCombo from it, so
	 * the series tree must be loaded before those fields are read.
	 */
	private TreeFilterDecorator treeFilter;
	/**
	 * Static, so it is shared by all instances and reassigned by each constructor. The static
	 * helpers reach the current table through it.
	 */
	static JTable seriesTable;
	JTable formulaTable;
	/**
	 * The model column that holds the curve date, kept detached from the view. It is added back
	 * only when some row carries a value in that column.
	 */
	private static TableColumn dateColumn;
	JTextField searchField = new JTextField();
	JTextField internalSearchField = new JTextField();
	JTextField formulaSearchField = new JTextField();
	JComboBox searchCombo = new JComboBox();
	JComboBox internalCombo = new JComboBox();
	JComboBox formulaCombo = new JComboBox();
	/**
	 * Static start-date field, replaced by createFilterPanel. changeSeasonal writes to it and
	 * saveChart reads it.
	 */
	static JTextField startDateField = new JTextField();
	JTextField endDateField = new JTextField();
	private GradientPane seriesPane = new GradientPane();
	private GradientPane internalPane = new GradientPane();
	private GradientPane tablePane = new GradientPane();
	private GradientPane formulaPane = new GradientPane();
	/**
	 * Placeholder buttons; the constructor replaces both while the Metal look and feel is active.
	 */
	private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	JPopupMenu seriesPopup = new JPopupMenu();
	JPopupMenu internalPopup = new JPopupMenu();
	JMenuItem removeSymbolsItem = new JMenuItem(SQLiteAPI.getTranslate("Remove Symbols", Jalbevik.lang));
	JMenuItem previewDataItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data", Jalbevik.lang));
	private JMenuItem viewStatsItem = new JMenuItem(SQLiteAPI.getTranslate("View Stats", Jalbevik.lang));
	JMenuItem addEquationItem = new JMenuItem(SQLiteAPI.getTranslate("Add Equation", Jalbevik.lang));
	JMenuItem editEquationItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Equation", Jalbevik.lang));
	private JMenuItem spreadQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Spread Query", Jalbevik.lang));
	private JMenuItem flyQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Fly Query", Jalbevik.lang));
	private JMenuItem condorQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Condor Query", Jalbevik.lang));
	private JMenuItem marginsQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Margins Query", Jalbevik.lang));
	JMenuItem moveUpItem = new JMenuItem(SQLiteAPI.getTranslate("Move Up", Jalbevik.lang));
	JMenuItem moveDownItem = new JMenuItem(SQLiteAPI.getTranslate("Move Down", Jalbevik.lang));
	JMenuItem internalPreviewItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data", Jalbevik.lang));
	private JMenuItem internalViewStatsItem = new JMenuItem(SQLiteAPI.getTranslate("View Stats", Jalbevik.lang));
	JMenuItem renamePathItem = new JMenuItem(SQLiteAPI.getTranslate("Rename Path", Jalbevik.lang));
	JMenuItem deletePathItem = new JMenuItem(SQLiteAPI.getTranslate("Delete", Jalbevik.lang));
	private JMenuItem refreshFoldersItem = new JMenuItem(SQLiteAPI.getTranslate("Refresh Folders", Jalbevik.lang));
	JMenuItem viewMetaDataItem = new JMenuItem(SQLiteAPI.getTranslate("View Meta Data", Jalbevik.lang));
	static JCheckBox seasonalBox;
	static JCheckBox normalizeBox;
	private static JLabel xAxisLabel;
	static JComboBox startMonthCombo;
	private static JLabel toLabel;
	static JComboBox endMonthCombo;
	private static JLabel showLabel;
	private static JLabel linesLabel;
	static JComboBox linesCombo;
	static JTextField chartTitleField;
	/**
	 * Folder under CommonMethods.getCurr() that holds the icon images and the tree store path.
	 */
	private static String resourceDir = CommonMethods.getCurr() + "/files/";
	static String tmsPath;
	JTabbedPane tabbedPane;
	/**
	 * One option list per table row. loadSeries appends an empty list for each row beyond its
	 * length, which changes the caller's list. saveChart treats entry 0 as a list of per-row
	 * flags, padded with "0".
	 */
	List seriesOptions;
	/**
	 * Per-row colour entries. A row without one gets a one-element list taken from CColor.clrs at
	 * the same index.
	 */
	private List colorList;
	/**
	 * Must hold an entry for every row passed to loadSeries, because it has no fallback and a
	 * short list throws IndexOutOfBoundsException.
	 */
	private List analysisColumns;
	/**
	 * Passed through unchanged to Desktop.setChart when the chart is saved.
	 */
	List analysisOptions;
	/**
	 * Per-row line thickness. Rows beyond its length default to a one-element list holding 1.5f,
	 * and styleList rows default to "line".
	 */
	private List thicknessList;
	private List styleList;
	/**
	 * Must not be null, because createFilterPanel calls equals on it. An empty string keeps the
	 * default date text.
	 */
	private String startDateText;
	private String endDateText;
	private String chartTitle;
	/**
	 * Seasonal state the chart was opened with. saveChart compares it with the checkbox to decide
	 * whether colours are reset.
	 */
	boolean seasonalFlag;
	private boolean normalizeFlag;
	/**
	 * One-based index into the 24-entry month list; the combo gets this value minus one and
	 * saveChart adds one back.
	 */
	private int startMonthIndex;
	private int endMonthIndex;
	/**
	 * Zero-based index into the lines list, stored and saved without any offset.
	 */
	private int linesIndex;
	public static boolean curve;
	DialogPanel dialogPanel;
	/**
	 * Swing timer started by the constructor that fires ChartRepaintAction every 5 ms on the event
	 * thread.
	 */
	private Timer refreshTimer;

	static {
		String logoPath = resourceDir + "curveserieslogo.png";
		// The series tree store path shared by reloadSeriesTree and loadTreeChildren, fixed once
		// when the class loads.
		tmsPath = resourceDir + "tms";
		// False by default. renamePath and viewMetaData branch on it, and loadTreeChildren puts
		// its text form into the tree query.
		curve = false;
	}

	/**
	 * Builds the whole panel. list holds one string list per row; colorList, thicknessList,
	 * styleList, seriesOptions and analysisColumns are parallel per-row lists; the remaining
	 * values seed the filter panel. The steps run in a fixed order: fields are stored first
	 * because createFilterPanel reads them, the trees load before the search header reads
	 * treeFilter, and loadSeries runs last because it needs the table and dateColumn.
	 */
	public FrmSeriesChart(JDialog dialog, List list, List colorList, List thicknessList, List styleList,
			List seriesOptions, List analysisColumns, List analysisOptions, int DashboardNumber, int ChartNumber,
			String startDateText, String endDateText, String chartTitle, boolean seasonalFlag, boolean normalizeFlag,
			int startMonthIndex, int endMonthIndex, int linesIndex) {
		new JFrame();
		new JProgressBar(0, 100);
		new SeriesChartJavaFileFilter(this);
		// The stored values must be in place before createFilterPanel runs at the end of
		// construction, because it reads the date texts, flags and indexes from these fields.
		this.DashboardNumber = DashboardNumber;
		this.ChartNumber = ChartNumber;
		this.seriesOptions = seriesOptions;
		this.colorList = colorList;
		this.analysisColumns = analysisColumns;
		this.analysisOptions = analysisOptions;
		this.thicknessList = thicknessList;
		this.styleList = styleList;
		this.startDateText = startDateText;
		this.endDateText = endDateText;
		this.chartTitle = chartTitle;
		this.seasonalFlag = seasonalFlag;
		this.normalizeFlag = normalizeFlag;
		this.startMonthIndex = startMonthIndex;
		this.endMonthIndex = endMonthIndex;
		this.linesIndex = linesIndex;
		this.dialog = dialog;
		// Nimbus is installed and its UIManager defaults are overridden globally, so every
		// component created afterwards, including ones outside this panel, picks up these colours.
		CommonMethods.setLookFeel("Nimbus");
		UIManager.put("nimbusBase", new ColorUIResource(60, 65, 65));
		UIManager.getLookAndFeelDefaults().put("SplitPane.background", CColor.colorBG2);
		// A fully transparent tree background lets the GradientPane painted behind each tree show
		// through.
		UIManager.getLookAndFeelDefaults().put("Tree.background", new Color(0, 0, 0, 0));
		UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("CheckBox.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("iconButton.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("MenuItem.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("MenuItem.foreground", CColor.colorFG);
		UIManager.getLookAndFeelDefaults().put("ToggleButton.background", CColor.colorBG3);
		UIManager.getLookAndFeelDefaults().put("ToggleButton.foreground", CColor.colorFG);
		seriesPopup = new JPopupMenu();
		internalPopup = new JPopupMenu();
		// chart and the later chart1 to chart6 are all aliases of this same object, so writing
		// through any of them changes this panel's fields.
		FrmSeriesChart chart = this;
		chart.mainPanel = new JPanel();
		// The main panel uses absolute layout, so every child needs explicit bounds scaled by the
		// same factor.
		chart.mainPanel.setBounds(0, 0, (int) (1630 * chart.scale), (int) (833 * chart.scale));
		chart.mainPanel.setLayout(null);
		// panel is the top-left header that holds the title and search controls, and panel2 is the
		// top-right filter area.
		JPanel panel = new JPanel();
		panel.setLocation((int) (20 * chart.scale), (int) (20 * chart.scale));
		panel.setSize((int) (750 * chart.scale), (int) (100 * chart.scale));
		JPanel panel2 = new JPanel();
		panel2.setLocation((int) (860 * chart.scale), (int) (20 * chart.scale));
		panel2.setSize((int) (770 * chart.scale), (int) (100 * chart.scale));
		// panel3, panel4 and panel5 become the Formulas, Series and Internal tab contents, and
		// panel6 holds the series table on the right.
		JPanel panel3 = new JPanel();
		panel3.setBounds(0, 0, (int) (750 * chart.scale), (int) (620 * chart.scale));
		JPanel panel4 = new JPanel();
		panel4.setBounds((int) (20 * chart.scale), (int) (120 * chart.scale), (int) (550 * chart.scale),
				(int) (650 * chart.scale));
		JPanel panel5 = new JPanel();
		JPanel panel6 = new JPanel();
		panel6.setBounds((int) (780 * chart.scale), (int) (120 * chart.scale), (int) (830 * chart.scale),
				(int) (650 * chart.scale));
		chart.buttonPanel = new JPanel();
		chart.buttonPanel.setBounds((int) (700 * chart.scale), (int) (780 * chart.scale), (int) (380 * chart.scale),
				(int) (50 * chart.scale));
		chart.setBackground(CColor.colorBG2);
		// Gives the right-side panel a TableTransferHandler with the same flags as the series
		// table's own handler, so the area around the table has one too.
		panel6.setTransferHandler(new TableTransferHandler(true, false, false));
		chart.mainPanel.add(panel);
		chart.mainPanel.add(panel2);
		chart.mainPanel.setBackground(CColor.colorBG2);
		// The tab order matters. showTreePopup treats index 1 as the Internal tab when it decides
		// which tree a popup refers to.
		chart.tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		chart.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		chart.tabbedPane.setBounds((int) (20 * chart.scale), (int) (120 * chart.scale), (int) (550 * chart.scale),
				(int) (650 * chart.scale));
		chart.tabbedPane.addTab(SQLiteAPI.getTranslate("Series", Jalbevik.lang), panel4);
		chart.tabbedPane.addTab(SQLiteAPI.getTranslate("Internal", Jalbevik.lang), panel5);
		chart.tabbedPane.addTab(SQLiteAPI.getTranslate("Formulas", Jalbevik.lang), panel3);
		chart.tabbedPane.setTabComponentAt(0, new ButtonTabComponent(chart.tabbedPane));
		chart.tabbedPane.setTabComponentAt(1, new ButtonTabComponent(chart.tabbedPane));
		chart.tabbedPane.setTabComponentAt(2, new ButtonTabComponent(chart.tabbedPane));
		// The tabs sit on the left of the split pane and the series table panel on the right.
		chart.splitPane.setLeftComponent(chart.tabbedPane);
		chart.splitPane.setRightComponent(panel6);
		chart.splitPane.setBounds((int) (20 * chart.scale), (int) (120 * chart.scale), (int) (1600 * chart.scale),
				(int) (650 * chart.scale));
		// With a resize weight of 0.7, seventy percent of any extra width goes to the tabbed side.
		// For example, 100 extra pixels give 70 to the left and 30 to the right.
		chart.splitPane.setResizeWeight(0.7);
		chart.splitPane.setBackground(CColor.colorBG2);
		// A scaled 650 by 650 minimum on both sides limits how far the divider can squeeze either
		// pane.
		Dimension dim1 = new Dimension((int) (650 * chart.scale), (int) (650 * chart.scale));

		panel4.setMinimumSize(dim1);
		panel6.setMinimumSize(dim1);
		chart.mainPanel.add(chart.splitPane, BorderLayout.CENTER);
		chart.mainPanel.add(chart.buttonPanel);
		chart.buttonPanel.setBackground(CColor.colorBG2);
		panel.setBackground(CColor.colorBG2);
		panel2.setBackground(CColor.colorBG2);
		panel4.setBackground(CColor.colorBG2);
		panel6.setBackground(CColor.colorBG2);
		panel4.setLayout(new BoxLayout(panel4, BoxLayout.X_AXIS));
		panel5.setLayout(new BoxLayout(panel5, BoxLayout.X_AXIS));
		chart.seriesPane.setLayout(new BorderLayout());
		chart.internalPane.setLayout(new BorderLayout());
		panel4.add(chart.seriesPane);
		panel5.add(chart.internalPane);
		GradientPane z = chart.seriesPane;
		FrmSeriesChart chart1 = chart;
		// The tree is replaced before any listener is attached, so the listeners below are bound
		// to this replacement.
		chart.seriesTree = new LookAndFeelToolTipTree(chart1);
		chart1.internalTree.setName("tree");
		chart1.seriesTree.addMouseListener(new SeriesTreeMouseAdapter(chart1));
		chart1.seriesTree.addKeyListener(new TreeKeyAdapter(chart1));
		// Sets the tree model and creates treeFilter, which the search header below depends on.
		chart1.reloadSeriesTree();
		chart1.seriesTree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart1.scale));
		chart1.seriesTree.setRootVisible(false);
		TreeCellRenderer renderer = new TreeCellRenderer(false, chart1.scale);
		Font familyInstance = UIManager.getFont("Tree.font");
		Font familyInstance2 = chart1.seriesTree.getFont();
		familyInstance2.getSize2D();
		familyInstance.getSize2D();
		chart1.seriesTree.setCellRenderer(renderer);
		// In the Dark style the tree is made transparent as well, so the gradient behind it shows
		// through.
		if (CColor.style.equals("Dark"))
			chart1.seriesTree.setBackground(new Color(0, 0, 0, 0));
		chart1.seriesTree.setDragEnabled(true);
		// Dragged rows from this tree go through a TreeTransferHandler tagged "Download".
		// Discontiguous selection lets deletePath act on several nodes at once.
		chart1.seriesTree.setTransferHandler(new TreeTransferHandler("Download"));
		chart1.seriesTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		// The viewport and horizontal scroll bar of each scroll pane get their own set of mouse,
		// change, focus and adjustment listeners bound to this panel.
		JScrollPane scrollPanel1 = new JScrollPane(chart1.seriesTree);
		scrollPanel1.getHorizontalScrollBar().addMouseListener(new ChartMouseListener3(chart1));
		scrollPanel1.getViewport().addChangeListener(new ChartChangeListener(chart1));
		scrollPanel1.getViewport().addMouseMotionListener(new ChartMouseMotionListener(chart1));
		scrollPanel1.getViewport().addFocusListener(new ChartFocusListener(chart1));
		scrollPanel1.getHorizontalScrollBar().addAdjustmentListener(new ChartScrollListener2(chart1));
		scrollPanel1.getHorizontalScrollBar().addAdjustmentListener(new ChartSliderListener(chart1));
		chart1.seriesTree.addTreeSelectionListener(new ChartTreeSelectionListener(chart1));
		chart1.seriesTree.addMouseMotionListener(new ChartDragMotionListener(chart1));
		z.add(scrollPanel1);
		GradientPane pane = chart.internalPane;
		FrmSeriesChart chart2 = chart;
		// The internal tree is replaced, then loaded. reloadInternalTree acts only while
		// internalCombo reports itself visible.
		chart.internalTree = new ChartTreeToolTip(chart2);
		chart2.reloadInternalTree();
		chart2.internalTree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart2.scale));
		chart2.internalTree.setRootVisible(false);
		chart2.internalTree.setName("treeinternal");
		chart2.internalTree.addMouseListener(new TreeMouseAdapter(chart2));
		chart2.internalTree.addKeyListener(new TreeNodeKeyAdapter2(chart2));
		TreeCellRenderer renderer2 = new TreeCellRenderer(false, chart2.scale);
		familyInstance = UIManager.getFont("Tree.font");
		familyInstance2 = chart2.internalTree.getFont();
		familyInstance2.getSize2D();
		familyInstance.getSize2D();
		chart2.internalTree.setCellRenderer(renderer2);
		if (CColor.style.equals("Dark"))
			chart2.internalTree.setBackground(new Color(0, 0, 0, 0));
		chart2.internalTree.setDragEnabled(true);
		// Internal-tree drags use a TreeTransferHandler tagged "InternalTable" rather than
		// "Download".
		chart2.internalTree.setTransferHandler(new TreeTransferHandler("InternalTable"));
		chart2.internalTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		JScrollPane scrollPanel = new JScrollPane(chart2.internalTree);
		scrollPanel.getHorizontalScrollBar().addMouseListener(new TreeMouseListener(chart2));
		scrollPanel.getViewport().addChangeListener(new ChartStateListener(chart2));
		scrollPanel.getViewport().addMouseMotionListener(new TreeDragMotionListener(chart2));
		scrollPanel.getViewport().addFocusListener(new ChartFocusHandler(chart2));
		scrollPanel.getHorizontalScrollBar().addAdjustmentListener(new ChartAdjustHandler(chart2));
		scrollPanel.getHorizontalScrollBar().addAdjustmentListener(new ChartSliderHandler(chart2));
		chart2.internalTree.addTreeSelectionListener(new TreeSelectionHandler(chart2));
		chart2.internalTree.addMouseMotionListener(new TreeDragHandler(chart2));
		pane.add(scrollPanel);
		panel3.setLayout(new BoxLayout(panel3, BoxLayout.X_AXIS));
		chart.formulaPane.setLayout(new BorderLayout());
		panel3.add(chart.formulaPane);
		panel.setLayout(null);
		FrmSeriesChart chart3 = chart;
		JPanel panel7 = new JPanel();
		panel7.setBackground(CColor.colorBG2);
		panel7.setBackground(CColor.colorBG2);
		// The series search field and AND/OR combo come from the tree filter decorator, so typing
		// in them filters seriesTree.
		chart3.searchField = chart3.treeFilter.getFilterField();
		chart3.searchCombo = chart3.treeFilter.getFilterCombo();
		// The internal and formula search controls get the same bounds as the series ones below,
		// so they overlap. Only their visibility decides which set the user sees.
		chart3.internalSearchField = new JTextField();
		chart3.internalCombo = new JComboBox();
		chart3.formulaSearchField = new JTextField();
		chart3.formulaCombo = new JComboBox();
		panel7.setBounds(0, 0, (int) (650 * chart3.scale), (int) (100 * chart3.scale));
		panel7.setLayout(null);
		JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Search", Jalbevik.lang));
		searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), chart3.scale));
		panel7.add(searchLabel);
		chart3.searchField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart3.scale));
		panel7.add(chart3.searchField);
		chart3.internalSearchField
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart3.scale));
		panel7.add(chart3.internalSearchField);
		chart3.formulaSearchField
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart3.scale));
		panel7.add(chart3.formulaSearchField);
		chart3.searchCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart3.scale));
		chart3.searchCombo.setBackground(CColor.colorBG6);
		panel7.add(chart3.searchCombo);
		chart3.internalCombo
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart3.scale));
		chart3.internalCombo.setBackground(CColor.colorBG6);
		panel7.add(chart3.internalCombo);
		chart3.formulaCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart3.scale));
		chart3.formulaCombo.setBackground(CColor.colorBG6);
		panel7.add(chart3.formulaCombo);
		searchLabel.setBounds(0, (int) (50 * chart3.scale), (int) (60 * chart3.scale), (int) (30 * chart3.scale));
		chart3.searchField.setBounds((int) (80 * chart3.scale), (int) (50 * chart3.scale), (int) (330 * chart3.scale),
				(int) (30 * chart3.scale));
		chart3.searchCombo.setBounds((int) (420 * chart3.scale), (int) (50 * chart3.scale), (int) (100 * chart3.scale),
				(int) (30 * chart3.scale));
		// Operators are shown translated. reloadInternalTree and searchFormulas turn the chosen
		// item back with reverseTranslate before they use it.
		chart3.searchCombo.addItem(SQLiteAPI.getTranslate("AND", Jalbevik.lang));
		chart3.searchCombo.addItem(SQLiteAPI.getTranslate("OR", Jalbevik.lang));
		chart3.internalSearchField.setBounds((int) (80 * chart3.scale), (int) (50 * chart3.scale),
				(int) (330 * chart3.scale), (int) (30 * chart3.scale));
		chart3.internalCombo.setBounds((int) (420 * chart3.scale), (int) (50 * chart3.scale),
				(int) (100 * chart3.scale), (int) (30 * chart3.scale));
		chart3.internalCombo.addItem(SQLiteAPI.getTranslate("AND", Jalbevik.lang));
		chart3.internalCombo.addItem(SQLiteAPI.getTranslate("OR", Jalbevik.lang));
		chart3.formulaSearchField.setBounds((int) (80 * chart3.scale), (int) (50 * chart3.scale),
				(int) (330 * chart3.scale), (int) (30 * chart3.scale));
		chart3.formulaCombo.setBounds((int) (420 * chart3.scale), (int) (50 * chart3.scale),
				(int) (100 * chart3.scale), (int) (30 * chart3.scale));
		chart3.formulaCombo.addItem(SQLiteAPI.getTranslate("AND", Jalbevik.lang));
		chart3.formulaCombo.addItem(SQLiteAPI.getTranslate("OR", Jalbevik.lang));
		// Typing or changing the operator in the internal and formula controls reaches this panel
		// through these listeners.
		chart3.internalSearchField.addKeyListener(new InternalSearchKeyListener(chart3));
		chart3.internalCombo.addActionListener(new InternalComboListener(chart3));
		chart3.formulaSearchField.addKeyListener(new FormulaSearchKeyListener(chart3));
		chart3.formulaCombo.addActionListener(new FormulaComboListener(chart3));
		// The internal search controls start hidden, and reloadInternalTree checks that state
		// through internalCombo.isVisible().
		chart3.internalSearchField.setVisible(false);
		chart3.internalCombo.setVisible(false);
		JLabel seriesListLabel = new JLabel(SQLiteAPI.getTranslate("Series List", Jalbevik.lang) + ":");
		seriesListLabel.setForeground(CColor.colorFG);
		seriesListLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), chart3.scale));
		panel7.add(seriesListLabel);
		seriesListLabel.setBounds(0, (int) (75 * chart3.scale), (int) (100 * chart3.scale), (int) (30 * chart3.scale));
		searchLabel.setForeground(CColor.colorFG);
		seriesListLabel.setForeground(CColor.colorFG);
		JLabel label = new JLabel(SQLiteAPI.getTranslate("Chart Title", Jalbevik.lang));
		label.setForeground(CColor.colorFG);
		label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), chart3.scale));
		label.setBounds(0, (int) (15 * chart3.scale), (int) (78 * chart3.scale), (int) (30 * chart3.scale));
		panel7.add(label);
		// The static title field is reassigned for this instance and seeded with the caller's
		// title. addEquation may later overwrite it when it reads "Chart" or is empty.
		chartTitleField = new JTextField();
		chartTitleField.setBounds((int) (80 * chart3.scale), (int) (15 * chart3.scale), (int) (540 * chart3.scale),
				(int) (30 * chart3.scale));
		panel7.add(chartTitleField);
		chartTitleField.setText(chart3.chartTitle);
		new JLabel().getFont();
		chartTitleField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart3.scale));
		chartTitleField.setColumns(10);
		panel.add(panel7);
		JPopupMenu menu2 = new JPopupMenu();
		menu2.setBackground(CColor.colorBG2);
		menu2.setBounds(0, 0, (int) (200 * chart.scale), (int) (50 * chart.scale));
		panel4.add(menu2);
		panel6.setLayout(new BoxLayout(panel6, BoxLayout.X_AXIS));
		chart.tablePane.setLayout(new BorderLayout());
		panel6.add(chart.tablePane);
		GradientPane pane2 = chart.tablePane;
		FrmSeriesChart chart4 = chart;
		Color fg = new Color(57, 105, 138);
		// Table with nine model columns, in this order: symbol code, description, a placeholder,
		// curve date, colour, series options, analysis column, thickness and style. loadSeries
		// fills all nine, and saveChart reads columns 0, 3, 4, 6, 7 and 8 back.
		seriesTable = new SeriesTable(chart4, 0, 9);

		seriesTable.setSelectionBackground(fg);
		// Ends a cell edit in progress when the table loses focus, so later reads of the model
		// include the edited value.
		seriesTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		seriesTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart4.scale));
		seriesTable.addKeyListener(new SeriesChartKeyAdapter(chart4));
		seriesTable.addMouseListener(new SeriesChartMouseAdapter(chart4));
		seriesTable.addMouseMotionListener(new SeriesChartMotionWatcher(chart4));
		seriesTable.getModel().addTableModelListener(new SeriesChartTableListener(chart4));
		seriesTable.getTableHeader().addMouseMotionListener(new SeriesChartDragListener(chart4));
		seriesTable.getTableHeader().addMouseListener(new SeriesChartMouseListener2(chart4));
		seriesTable.addPropertyChangeListener(new SeriesChartPropertyListener2(chart4));
		TableColumnModel columnModel = seriesTable.getColumnModel();
		JTableHeader tableHeader = seriesTable.getTableHeader();
		tableHeader.setBackground(CColor.colorBG2);
		tableHeader.setForeground(CColor.colorBG1.darker());
		(columnModel.getColumn(0)).setHeaderValue(SQLiteAPI.getTranslate("Symbol Code", Jalbevik.lang));
		(columnModel.getColumn(1)).setHeaderValue(SQLiteAPI.getTranslate("Description", Jalbevik.lang));
		(columnModel.getColumn(0)).setPreferredWidth((int) (250 * chart4.scale));
		(columnModel.getColumn(1)).setPreferredWidth((int) (170 * chart4.scale));
		(columnModel.getColumn(2)).setPreferredWidth((int) (130 * chart4.scale));
		// View columns are removed from the highest index down so the lower indexes stay valid.
		// After 8 through 4 and then 2 are removed, view column 2 is model column 3, the curve
		// date, which is saved in dateColumn, relabelled and detached. The view then shows only
		// symbol and description.
		seriesTable.removeColumn(columnModel.getColumn(8));
		seriesTable.removeColumn(columnModel.getColumn(7));
		seriesTable.removeColumn(columnModel.getColumn(6));
		seriesTable.removeColumn(columnModel.getColumn(5));
		seriesTable.removeColumn(columnModel.getColumn(4));
		seriesTable.removeColumn(columnModel.getColumn(2));
		dateColumn = seriesTable.getColumnModel().getColumn(2);
		(columnModel.getColumn(2)).setHeaderValue(SQLiteAPI.getTranslate("Curve Date", Jalbevik.lang));
		seriesTable.removeColumn(dateColumn);
		// Wrapping renderer and editor for String cells, so long descriptions wrap within their
		// cells instead of being cut off.
		seriesTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
		seriesTable.setDefaultEditor(String.class, new WrapTableCellEditor(false, seriesTable));
		seriesTable.setRowSelectionAllowed(true);
		seriesTable.getTableHeader()
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), chart4.scale));
		// Multiple-interval selection is allowed. moveRowsUp and moveRowsDown still move the whole
		// span from the first to the last selected row.
		seriesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		seriesTable.setTransferHandler(new TableTransferHandler(true, false, false));
		JScrollPane scrollPanel2 = new JScrollPane(seriesTable);
		if (CColor.style.equals("Dark"))
			seriesTable.setBackground(new Color(0, 0, 0, 0));
		scrollPanel2.getHorizontalScrollBar().addMouseListener(new SeriesChartClickListener(chart4));
		scrollPanel2.getViewport().addMouseMotionListener(new SeriesChartHoverListener(chart4));
		scrollPanel2.getViewport().addFocusListener(new SeriesChartFocusListener2(chart4));
		scrollPanel2.getViewport().addChangeListener(new SeriesChartChangeListener2(chart4));
		scrollPanel2.getHorizontalScrollBar().addAdjustmentListener(new SeriesChartScrollListener(chart4));
		scrollPanel2.getHorizontalScrollBar().addAdjustmentListener(new SeriesChartAdjustListener(chart4));
		seriesTable.setFillsViewportHeight(true);
		pane2.add(scrollPanel2);
		GradientPane pane3 = chart.formulaPane;
		FrmSeriesChart chart5 = chart;
		// The formula table has four model columns. The fourth is removed from the view below,
		// leaving Formula, Equation and Description visible.
		chart.formulaTable = new FormulaTable(chart5, 0, 4);
		chart5.formulaTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart5.scale));
		chart5.formulaTable.addMouseListener(new TableMouseAdapter(chart5));
		chart5.formulaTable.addKeyListener(new ChartKeyListener2(chart5));
		TableColumnModel columnModel2 = chart5.formulaTable.getColumnModel();
		JTableHeader tableHeader2 = chart5.formulaTable.getTableHeader();
		tableHeader2.setBackground(CColor.colorBG2);
		tableHeader2.setForeground(CColor.colorBG1.darker());
		(columnModel2.getColumn(0)).setHeaderValue(SQLiteAPI.getTranslate("Formula", Jalbevik.lang));
		(columnModel2.getColumn(1)).setHeaderValue(SQLiteAPI.getTranslate("Equation", Jalbevik.lang));
		(columnModel2.getColumn(2)).setHeaderValue(SQLiteAPI.getTranslate("Description", Jalbevik.lang));
		(columnModel2.getColumn(0)).setPreferredWidth((int) (100 * chart5.scale));
		(columnModel2.getColumn(1)).setPreferredWidth((int) (150 * chart5.scale));
		(columnModel2.getColumn(2)).setPreferredWidth((int) (200 * chart5.scale));
		if (CColor.style.equals("Dark"))
			chart5.formulaTable.setBackground(new Color(0, 0, 0, 0));
		chart5.formulaTable.removeColumn(columnModel2.getColumn(3));

		chart5.formulaTable.setDragEnabled(true);
		chart5.formulaTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
		chart5.formulaTable.setRowSelectionAllowed(true);
		chart5.formulaTable.getTableHeader()
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), chart5.scale));
		// A single contiguous selection is enough for formula rows, which are dragged out through
		// this table's transfer handler.
		chart5.formulaTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		chart5.formulaTable.setTransferHandler(new TableTransferHandler(true, true, false));
		JScrollPane scrollPanel3 = new JScrollPane(chart5.formulaTable);
		chart5.formulaTable.addMouseMotionListener(new SeriesChartMotionListener(chart5));
		chart5.formulaTable.getModel().addTableModelListener(new SeriesChartModelListener(chart5));
		chart5.formulaTable.getTableHeader().addMouseMotionListener(new SeriesChartPointerListener(chart5));
		chart5.formulaTable.getTableHeader().addMouseListener(new SeriesChartMouseListener(chart5));
		chart5.formulaTable.addPropertyChangeListener(new SeriesChartPropertyListener(chart5));
		scrollPanel3.getHorizontalScrollBar().addMouseListener(new SeriesChartMouseRefreshListener(chart5));
		scrollPanel3.getViewport().addMouseMotionListener(new SeriesChartMouseMotionListener(chart5));
		scrollPanel3.getViewport().addFocusListener(new SeriesChartFocusListener(chart5));
		scrollPanel3.getViewport().addChangeListener(new SeriesChartChangeListener(chart5));
		scrollPanel3.getHorizontalScrollBar().addAdjustmentListener(new SeriesChartAdjustmentListener(chart5));
		scrollPanel3.getHorizontalScrollBar().addAdjustmentListener(new SeriesChartAdjustmentListener2(chart5));
		chart5.formulaTable.setFillsViewportHeight(true);
		pane3.add(scrollPanel3);

		// Reacts to switching between the Series, Internal and Formulas tabs.
		chart.tabbedPane.addChangeListener(new SeriesTypeChangeListener(chart));
		chart.removeSymbolsItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.previewDataItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.viewStatsItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.addEquationItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.editEquationItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.spreadQueryItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.flyQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.condorQueryItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.marginsQueryItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.moveUpItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.moveDownItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.internalPreviewItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.internalViewStatsItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.renamePathItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.deletePathItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.refreshFoldersItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		chart.viewMetaDataItem
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), chart.scale));
		// The series-table popup groups its items as preview and remove, then the equation and
		// query items, then move up and move down, with separators between the groups.
		// showSeriesTablePopup enables them by selection count.
		chart.seriesPopup.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), chart.scale));
		panel6.add(chart.seriesPopup);
		chart.seriesPopup.setBounds(0, 0, (int) (165 * chart.scale), (int) (100 * chart.scale));
		chart.previewDataItem.addActionListener(new TableSelectionAction2(chart));
		chart.seriesPopup.add(chart.previewDataItem);
		chart.removeSymbolsItem.addActionListener(new ChartRefreshAction2(chart));
		chart.seriesPopup.add(chart.removeSymbolsItem);
		chart.seriesPopup.addSeparator();
		chart.addEquationItem.addActionListener(new ResizerDialogAction(chart));
		chart.seriesPopup.add(chart.addEquationItem);
		chart.editEquationItem.addActionListener(new SelectedRowDialogAction(chart));
		chart.seriesPopup.add(chart.editEquationItem);
		chart.spreadQueryItem.addActionListener(new SpreadQueryAction(chart));
		chart.seriesPopup.add(chart.spreadQueryItem);
		chart.flyQueryItem.addActionListener(new FlyQueryAction(chart));
		chart.seriesPopup.add(chart.flyQueryItem);
		chart.condorQueryItem.addActionListener(new CondoQueryAction(chart));
		chart.seriesPopup.add(chart.condorQueryItem);
		chart.marginsQueryItem.addActionListener(new MarginsQueryAction(chart));
		chart.seriesPopup.add(chart.marginsQueryItem);
		chart.seriesPopup.addSeparator();
		chart.moveUpItem.addActionListener(new ChartOpenAction(chart));
		chart.seriesPopup.add(chart.moveUpItem);
		chart.moveDownItem.addActionListener(new ChartCloseAction(chart));
		chart.seriesPopup.add(chart.moveDownItem);
		panel2.setLayout(null);
		// Builds the date and seasonal filter panel from the stored constructor values.
		panel2.add(chart.createFilterPanel());
		chart.buttonPanel.setLayout(null);
		JPanel panel8 = chart.buttonPanel;
		FrmSeriesChart chart6 = chart;
		JPanel panel9 = new JPanel();
		panel9.setBackground(CColor.colorBG2);
		// The buttons are constructed while Metal is active, so they keep Metal's UI delegate
		// after Nimbus is restored.
		CommonMethods.setLookFeel("Metal");
		chart6.saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
		chart6.cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
		CommonMethods.setLookFeel("Nimbus");
		chart6.saveButton.setForeground(CColor.colorFG);
		chart6.cancelButton.setForeground(CColor.colorFG);
		panel9.setBounds(0, 0, (int) (250 * chart6.scale), (int) (50 * chart6.scale));
		panel9.setLayout(null);
		chart6.saveButton
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), chart6.scale));
		chart6.saveButton.addActionListener(new SaveButtonListener(chart6));
		panel9.add(chart6.saveButton);
		chart6.cancelButton
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), chart6.scale));
		chart6.cancelButton.addActionListener(new CancelButtonListener(chart6));
		panel9.add(chart6.cancelButton);
		chart6.saveButton.setFocusPainted(false);
		chart6.cancelButton.setFocusPainted(false);
		chart6.saveButton.setBounds(0, 0, (int) (100 * chart6.scale), (int) (30 * chart6.scale));
		chart6.cancelButton.setBounds((int) (120 * chart6.scale), 0, (int) (100 * chart6.scale),
				(int) (30 * chart6.scale));
		panel8.add(panel9);
		// The internal popup lists preview, delete, refresh and metadata. showTreePopup relabels
		// and enables these items for the clicked node before the user picks one.
		chart.internalPopup
				.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), chart.scale));
		panel4.add(chart.internalPopup);
		chart.internalPopup.setBounds(0, 0, (int) (165 * chart.scale), (int) (100 * chart.scale));
		chart.internalPopup.add(chart.internalPreviewItem);
		chart.internalPopup.add(chart.deletePathItem);
		chart.internalPopup.add(chart.refreshFoldersItem);
		chart.internalPopup.add(chart.viewMetaDataItem);
		chart.renamePathItem.addActionListener(new RenamePathAction(chart));
		chart.deletePathItem.addActionListener(new ChartResetAction(chart));
		chart.refreshFoldersItem.addActionListener(new RefreshFoldersAction(chart));
		chart.viewMetaDataItem.addActionListener(new ViewMetaDataAction(chart));
		chart.internalPreviewItem.addActionListener(new InternalPreviewAction(chart));
		// The panel itself uses absolute layout, sized to the scaled 1650 by 850 design.
		this.add(chart.mainPanel);
		this.setLayout(null);
		this.setSize((int) (1650 * scale), (int) (850 * scale));
		this.dialog.revalidate();
		this.dialog.addComponentListener(new ChartResizeAdapter(this));
		// The 5 ms repaint timer runs on the Swing event thread for as long as it is running.
		this.refreshTimer = new Timer(5, new ChartRepaintAction(this));
		refreshTimer.start();
		// Runs last because it fills seriesTable and toggles dateColumn, both of which are created
		// above.
		loadSeries(list);

	}

	/**
	 * Repaints the four gradient panes behind the trees and tables, so content drawn over the
	 * gradient is refreshed.
	 */
	final void repaintPanes() {
		seriesPane.repaint();
		internalPane.repaint();
		tablePane.repaint();
		formulaPane.repaint();
	}

	/**
	 * Builds the filter panel and reassigns the static date field, seasonal checkboxes, month and
	 * lines combos and their labels. Every control gets explicit scaled bounds because the panel
	 * uses absolute layout. The method must run before updateSeasonalVisibility, changeSeasonal or
	 * saveChart use those statics.
	 */
	private JPanel createFilterPanel() {
		JPanel panel8 = new JPanel();
		panel8.setBackground(CColor.colorBG2);
		panel8.setBounds(0, 0, (int) (770 * scale), (int) (100 * scale));
		panel8.setLayout(null);
		startDateField = new JTextField();
		endDateField = new JTextField();
		JButton startDateButton = new JButton();
		JButton endDateButton = new JButton();
		startDateButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir + "calendar.png"), (int) (20 * scale),
				(int) (20 * scale)));
		endDateButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir + "calendar.png"), (int) (20 * scale),
				(int) (20 * scale)));
		JLabel startDateLabel = new JLabel(SQLiteAPI.getTranslate("Start Date", Jalbevik.lang));
		JLabel endDateLabel = new JLabel(SQLiteAPI.getTranslate("End Date", Jalbevik.lang));
		endDateLabel.setBounds((int) (230 * scale), (int) (15 * scale), (int) (80 * scale), (int) (30 * scale));
		endDateField.setBounds((int) (310 * scale), (int) (15 * scale), (int) (100 * scale), (int) (30 * scale));
		endDateButton.setBounds((int) (410 * scale), (int) (15 * scale), (int) (30 * scale), (int) (30 * scale));
		panel8.add(endDateLabel);
		panel8.add(endDateField);
		panel8.add(endDateButton);
		// The defaults are the formatted CommonMethods.get1Jan value for the start and the text
		// expression "Today()" for the end. They are replaced below only by non-empty caller text.
		String date = CommonMethods.convertDate(CommonMethods.get1Jan(), "dd-MMM-yyyy");
		startDateField.setText(date);
		endDateField.setText("Today()");
		endDateButton.addMouseListener(new EndDateButtonListener(this, panel8));
		endDateLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		endDateField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		startDateLabel.setBounds(0, (int) (15 * scale), (int) (90 * scale), (int) (30 * scale));
		startDateField.setBounds((int) (90 * scale), (int) (15 * scale), (int) (100 * scale), (int) (30 * scale));
		startDateButton.setBounds((int) (190 * scale), (int) (15 * scale), (int) (30 * scale), (int) (30 * scale));
		startDateButton.addMouseListener(new StartDateButtonListener(this, panel8));
		// A non-empty saved date replaces the default, so reopening a chart restores its range.
		if (!startDateText.equals(""))
			startDateField.setText(startDateText);
		if (!endDateText.equals(""))
			endDateField.setText(endDateText);
		panel8.add(startDateLabel);
		panel8.add(startDateField);
		panel8.add(startDateButton);
		startDateLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		startDateField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		startDateLabel.setForeground(CColor.colorFG);
		endDateLabel.setForeground(CColor.colorFG);
		// Both checkboxes use scaled image icons for the unchecked, hover and checked states
		// instead of the look-and-feel box.
		seasonalBox = new JCheckBox(SQLiteAPI.getTranslate("Seasonal", Jalbevik.lang));
		seasonalBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir + "unchecked.png"), (int) (15 * scale),
				(int) (15 * scale)));
		seasonalBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir + "hoverchecked.png"),
				(int) (15 * scale), (int) (15 * scale)));
		seasonalBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir + "checked.png"),
				(int) (15 * scale), (int) (15 * scale)));
		seasonalBox.setForeground(CColor.colorFG);
		seasonalBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		seasonalBox.setBounds((int) (445 * scale), (int) (15 * scale), (int) (120 * scale), (int) (30 * scale));
		panel8.add(seasonalBox);
		normalizeBox = new JCheckBox(SQLiteAPI.getTranslate("Normalize", Jalbevik.lang) + " ");
		normalizeBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir + "unchecked.png"), (int) (15 * scale),
				(int) (15 * scale)));
		normalizeBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir + "hoverchecked.png"),
				(int) (15 * scale), (int) (15 * scale)));
		normalizeBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir + "checked.png"),
				(int) (15 * scale), (int) (15 * scale)));
		normalizeBox.setForeground(CColor.colorFG);
		normalizeBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		normalizeBox.setBounds((int) (445 * scale), (int) (50 * scale), (int) (100 * scale), (int) (30 * scale));
		panel8.add(normalizeBox);
		xAxisLabel = new JLabel(SQLiteAPI.getTranslate("X-Axis Range", Jalbevik.lang));
		xAxisLabel.setForeground(CColor.colorFG);
		xAxisLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		xAxisLabel.setBounds(0, (int) (50 * scale), (int) (100 * scale), (int) (30 * scale));
		panel8.add(xAxisLabel);
		// Twenty-four entries: indexes 0 to 11 are translated month names, and 12 to 23 are the
		// offsets "+0" to "+11". A stored start index of 5 selects index 4, MAY, and a stored 13
		// selects "+0".
		String[] months = { SQLiteAPI.getTranslate("JAN", Jalbevik.lang), SQLiteAPI.getTranslate("FEB", Jalbevik.lang),
				SQLiteAPI.getTranslate("MAR", Jalbevik.lang), SQLiteAPI.getTranslate("APR", Jalbevik.lang),
				SQLiteAPI.getTranslate("MAY", Jalbevik.lang), SQLiteAPI.getTranslate("JUN", Jalbevik.lang),
				SQLiteAPI.getTranslate("JUL", Jalbevik.lang), SQLiteAPI.getTranslate("AUG", Jalbevik.lang),
				SQLiteAPI.getTranslate("SEP", Jalbevik.lang), SQLiteAPI.getTranslate("OCT", Jalbevik.lang),
				SQLiteAPI.getTranslate("NOV", Jalbevik.lang), SQLiteAPI.getTranslate("DEC", Jalbevik.lang), "+0",
				"+1", "+2", "+3", "+4", "+5", "+6", "+7", "+8", "+9", "+10", "+11" };
		startMonthCombo = new JComboBox(months);
		startMonthCombo.setBackground(CColor.colorBG6);
		startMonthCombo.setBounds((int) (100 * scale), (int) (50 * scale), (int) (80 * scale), (int) (30 * scale));
		panel8.add(startMonthCombo);
		// The stored one-based index is shifted by one. A stored 0 becomes -1, which clears the
		// selection, and a value above 24 makes setSelectedIndex throw IllegalArgumentException.
		startMonthCombo.setSelectedIndex(startMonthIndex - 1);
		startMonthCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		toLabel = new JLabel(SQLiteAPI.getTranslate("To", Jalbevik.lang));
		toLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		toLabel.setForeground(CColor.colorFG);
		toLabel.setBounds((int) (183 * scale), (int) (50 * scale), (int) (25 * scale), (int) (30 * scale));
		panel8.add(toLabel);
		endMonthCombo = new JComboBox(months);
		endMonthCombo.setBackground(CColor.colorBG6);
		endMonthCombo.setBounds((int) (205 * scale), (int) (50 * scale), (int) (80 * scale), (int) (30 * scale));
		panel8.add(endMonthCombo);
		endMonthCombo.setSelectedIndex(endMonthIndex - 1);
		endMonthCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		// setSelected does not fire an ActionEvent, so this listener stays silent for the initial
		// state, and updateSeasonalVisibility is called at the end of the method.
		seasonalBox.addActionListener(new SeasonalListener(this));
		seasonalBox.setSelected(seasonalFlag);
		normalizeBox.setSelected(normalizeFlag);
		showLabel = new JLabel(SQLiteAPI.getTranslate("Show", Jalbevik.lang));
		linesLabel = new JLabel(SQLiteAPI.getTranslate("Lines", Jalbevik.lang));
		// Eleven entries: "All" at index 0, then "1" to "10" at indexes 1 to 10. linesIndex is
		// used here as is and saved unchanged.
		Object[] lines = { SQLiteAPI.getTranslate("All", Jalbevik.lang), "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10" };
		linesCombo = new JComboBox(lines);
		linesCombo.setSelectedIndex(-1);
		linesCombo.setBackground(Color.WHITE);
		linesCombo.setBounds((int) (335 * scale), (int) (50 * scale), (int) (65 * scale), (int) (30 * scale));
		panel8.add(linesCombo);
		linesCombo.setSelectedIndex(linesIndex);
		linesCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		showLabel.setForeground(CColor.colorFG);
		showLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		showLabel.setBounds((int) (295 * scale), (int) (50 * scale), (int) (50 * scale), (int) (30 * scale));
		panel8.add(showLabel);
		linesLabel.setForeground(CColor.colorFG);
		linesLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		linesLabel.setBounds((int) (400 * scale), (int) (50 * scale), (int) (50 * scale), (int) (30 * scale));
		panel8.add(linesLabel);
		// Syncs visibility with the initial seasonal flag, because setting the checkbox above did
		// not run its listener.
		updateSeasonalVisibility();
		return panel8;
	}

	/**
	 * Shows the normalize checkbox and the seven month-range and lines controls only while
	 * Seasonal is checked, and hides all eight otherwise. It reads the static controls, so
	 * createFilterPanel must have run first.
	 */
	static void updateSeasonalVisibility() {
		if (seasonalBox.isSelected()) {
			normalizeBox.setVisible(true);
			xAxisLabel.setVisible(true);
			startMonthCombo.setVisible(true);
			toLabel.setVisible(true);
			endMonthCombo.setVisible(true);
			showLabel.setVisible(true);
			linesCombo.setVisible(true);
			linesLabel.setVisible(true);
		} else {
			normalizeBox.setVisible(false);
			xAxisLabel.setVisible(false);
			startMonthCombo.setVisible(false);
			toLabel.setVisible(false);
			endMonthCombo.setVisible(false);
			showLabel.setVisible(false);
			linesCombo.setVisible(false);
			linesLabel.setVisible(false);
		}
	}

	/**
	 * Turns each input row, a string list indexed 0 symbol, 1 description, 2 suffix and 3 curve
	 * date, into a nine-value table row. A non-empty suffix is joined to the symbol with a dot, so
	 * ["ABC", "desc", "X", ""] gives "ABC.X". A null list adds nothing. Missing colour, thickness
	 * or style entries get one-element defaults.
	 */
	private void loadSeries(List list) {
		if (list != null) {
			int size = list.size();
			String datestatus = "";
			for (int i = 0; i <= size - 1; i++) {
				Vector row = new Vector();
				if (((ArrayList<String>) list.get(i)).get(2) != null) {
					if (!((ArrayList<String>) list.get(i)).get(2).equals("")) {
						row.add(((ArrayList<String>) list.get(i)).get(0) + "."
								+ ((ArrayList<String>) list.get(i)).get(2));
					} else
						row.add(((ArrayList<String>) list.get(i)).get(0));
				} else
					row.add(((ArrayList<String>) list.get(i)).get(0));
				row.add(((ArrayList<String>) list.get(i)).get(1));
				row.add(null);
				row.add(((ArrayList<String>) list.get(i)).get(3));
				// Every curve-date value is concatenated, so the text stays empty only when every
				// row's value is an empty string.
				datestatus += ((ArrayList<String>) list.get(i)).get(3);
				if (colorList.size() > i)
					row.add(colorList.get(i));
				else {
					ArrayList list2 = new ArrayList();
					// Needs CColor.clrs to hold at least as many entries as the row count. For
					// example, row 4 without a saved colour takes clrs entry 4.
					list2.add(CColor.clrs.get(i));
					row.add(list2);
				}
				// Pads seriesOptions up to this row's index so the get below succeeds. This
				// changes the caller's list.
				if (seriesOptions.size() <= i) {
					seriesOptions.add(new ArrayList());
				}
				row.add(seriesOptions.get(i));
				row.add(analysisColumns.get(i));
				if (thicknessList.size() > i)
					row.add(thicknessList.get(i));
				else {
					ArrayList list2 = new ArrayList();
					list2.add(1.5f);

					row.add(list2);
				}
				if (styleList.size() > i)
					row.add(styleList.get(i));
				else {
					ArrayList list2 = new ArrayList();
					list2.add("line");
					row.add(list2);
				}
				((DefaultTableModel) seriesTable.getModel()).addRow(row);
			}
			// With no curve dates the date column is taken out of view. If it is already detached,
			// getColumn(2) throws and the empty catch leaves two columns. Otherwise dateColumn is
			// put back in view.
			if (datestatus.equals("")) {
				try {
					seriesTable.removeColumn(seriesTable.getColumnModel().getColumn(2));
				} catch (Exception e) {
				}
			} else {
				try {
					seriesTable.addColumn(dateColumn);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Acts only when the table holds exactly one row. Names containing "Contract" or "Month"
	 * switch seasonal mode on with a start text of "Today()-1825". Other names switch it off with
	 * "Today()-180". start and end are one-based month indexes.
	 */
	public static void changeSeasonal(String namedChart, int start, int end) {
		if (namedChart.contains("Contract") || namedChart.contains("Month")) {
			if (seriesTable.getRowCount() == 1) {
				startDateField.setText("Today()-1825");
				// setSelected fires no ActionEvent, so the dependent controls are shown through an
				// explicit updateSeasonalVisibility call.
				seasonalBox.setSelected(true);
				updateSeasonalVisibility();
				startMonthCombo.setSelectedIndex(start - 1);
				// The pair start 13, end 12 is read as "+0" through "+11". The end index becomes
				// 11 + 12 = 23, the "+11" entry, instead of DEC at index 11.
				if (start == 13 && end == 12)
					endMonthCombo.setSelectedIndex(end - 1 + 12);
				else
					endMonthCombo.setSelectedIndex(end - 1);
			}
		} else {
			if (seriesTable.getRowCount() == 1) {
				startDateField.setText("Today()-180");
				seasonalBox.setSelected(false);
				updateSeasonalVisibility();
				startMonthCombo.setSelectedIndex(start - 1);
				endMonthCombo.setSelectedIndex(end - 1);
			}
		}
	}

	/**
	 * An i of -1 appends a row with only four values, and DefaultTableModel pads the rest with
	 * null. Any other i rewrites the first four cells of that model row directly in the data
	 * vector, so no table model event is fired for those edits.
	 */
	public static void addEquation(int i, String symbolName, String form, String chartTitle, String series) {
		DefaultTableModel dtm = (DefaultTableModel) seriesTable.getModel();
		if (i == -1) {
			Vector row = new Vector();
			row.add(symbolName);
			row.add(form);
			row.add("");
			row.add(series);
			dtm.addRow(row);
		} else {
			Vector row = dtm.getDataVector();
			((Vector) row.get(i)).set(0, symbolName);
			((Vector) row.get(i)).set(1, form);
			((Vector) row.get(i)).set(2, "");
			((Vector) row.get(i)).set(3, series);
		}
		// A non-empty series value needs the curve-date column. It is added only when the view has
		// exactly two columns, so it is never added twice.
		if (!series.equals("")) {
			if (seriesTable.getColumnCount() == 2)
				seriesTable.addColumn(dateColumn);
		}
		// The title is replaced only while it is still "Chart" or empty, so a title the user typed
		// is kept.
		if (chartTitleField.getText().equals("Chart") || chartTitleField.getText().equals(""))
			chartTitleField.setText(chartTitle);
	}

	/**
	 * Loads the series tree from the store at tmsPath with the query "firstlayerpath@|+@|+"
	 * followed by the reverse-translated AND. If loading throws, the old model stays. It then
	 * wraps the tree in a new filter decorator.
	 */
	final void reloadSeriesTree() {
		String treePath = "";
		String symbol = SQLiteAPI.reverseTranslate("AND", Jalbevik.lang);
		String delim = "@|+";
		try {
			DefaultTreeModel model = CommonMethods.updateTreeModel("hist",
					"firstlayerpath" + delim + treePath + delim + symbol, null, tmsPath);
			seriesTree.setModel(model);
		} catch (Exception ex) {
		}
		treeFilter = TreeFilterDecorator.decorate(seriesTree,
				(BiPredicate<Object, String>) (element, searchString) -> {
					// FileStore nodes match on their pair value and other nodes on toString. Only
					// the node side is lowercased here, so the search string matches only where
					// its own case already agrees.
					if (element instanceof FileStore) {
						FileStore fs = (FileStore) element;
						return fs.pair.value.toLowerCase().contains(searchString);
					}
					return element.toString().toLowerCase().contains(searchString);
				});
	}

	/**
	 * Clears the internal tree to a single root, then starts a background load filtered by the
	 * uppercased search text and the chosen operator. Nothing happens while internalCombo is
	 * hidden. Any tracked earlier load is stopped first.
	 */
	final void reloadInternalTree() {
		if (internalCombo.isVisible()) {
			if (seriesThreads.size() > 0) {
				((TreeInternalThread) seriesThreads.get(0)).stop();
				seriesThreads.remove(0);
			}
			KeyValuePair firstLayer = new KeyValuePair("JalbeVik", "JalbeVik");

			DefaultMutableTreeNode top = new DefaultMutableTreeNode(new FileStore(null, firstLayer));
			DefaultTreeModel treeModel = new DefaultTreeModel(top);
			internalTree.setModel(treeModel);
			String internalString = internalSearchField.getText().toUpperCase();
			String symbol = "";
			// With no operator chosen, symbol stays the empty string and is passed as is.
			if (internalCombo.getSelectedItem() != null)
				symbol = SQLiteAPI.reverseTranslate(internalCombo.getSelectedItem().toString(), Jalbevik.lang);
			TreeInternalThread thread = new TreeInternalThread(internalTree, "series", internalString, symbol);
			// Only filtered loads are tracked, so a later call can stop a filtered load but never
			// an unfiltered one.
			if (!internalString.equals(""))
				seriesThreads.add(thread);
			thread.start();
		}
	}

	/**
	 * Shows the series-table popup and enables its items by how many rows are selected. With none
	 * selected only Add Equation is enabled. With one, every item is enabled. With several,
	 * everything except Edit Equation is enabled. The table's mouse-motion listeners are removed
	 * while the popup is shown and handed to a TableMotionRestoreListener on the popup.
	 */
	static void showSeriesTablePopup(FrmSeriesChart chart, MouseEvent event) {
		MouseMotionListener[] listeners = seriesTable.getMouseMotionListeners();
		for (int i = 0; i <= listeners.length - 1; i++)
			seriesTable.removeMouseMotionListener(listeners[i]);
		chart.seriesPopup.addPopupMenuListener(new TableMotionRestoreListener(seriesTable, listeners));
		chart.seriesPopup.show(event.getComponent(), event.getX(), event.getY());
		if (seriesTable.getSelectedRows().length == 0) {
			chart.removeSymbolsItem.setEnabled(false);
			chart.previewDataItem.setEnabled(false);
			chart.addEquationItem.setEnabled(true);
			chart.editEquationItem.setEnabled(false);
			chart.moveUpItem.setEnabled(false);
			chart.moveDownItem.setEnabled(false);
		} else if (seriesTable.getSelectedRows().length == 1) {
			chart.removeSymbolsItem.setEnabled(true);
			chart.previewDataItem.setEnabled(true);
			chart.addEquationItem.setEnabled(true);
			chart.editEquationItem.setEnabled(true);
			chart.moveUpItem.setEnabled(true);
			chart.moveDownItem.setEnabled(true);
		} else {
			chart.removeSymbolsItem.setEnabled(true);
			chart.previewDataItem.setEnabled(true);
			chart.addEquationItem.setEnabled(true);
			chart.editEquationItem.setEnabled(false);
			chart.moveUpItem.setEnabled(true);
			chart.moveDownItem.setEnabled(true);
		}
	}

	/**
	 * Opens a preview box at the pointer for the selected row. A non-empty model column 3 marks
	 * the row as a curve. A row must be selected, because getSelectedRow returns -1 otherwise and
	 * the model lookup fails. Metal stays active after the box is created.
	 */
	static void previewData(FrmSeriesChart chart, String symbol) {
		chart.dialog.setName("serieschart");
		CommonMethods.setLookFeel("Metal");
		boolean rowCurve;
		if (seriesTable.getModel().getValueAt(seriesTable.getSelectedRow(), 3) != null
				&& !seriesTable.getModel().getValueAt(seriesTable.getSelectedRow(), 3).equals(""))
			rowCurve = true;
		else
			rowCurve = false;
		new TableBox(chart.dialog, MouseInfo.getPointerInfo().getLocation(), (int) (320 * chart.scale),
				(int) (300 * chart.scale), symbol, rowCurve,
				String.valueOf(seriesTable.getModel().getValueAt(seriesTable.getSelectedRow(), 3)),
				SQLiteAPI.getTranslate("Preview", Jalbevik.lang));
	}

	/**
	 * Removes rows from the highest index down so earlier removals do not shift the rows still
	 * pending. For example, selected rows 1 and 3 are removed as 3 and then 1.
	 */
	static void removeSelectedRows(FrmSeriesChart chart) {
		int[] selectedRows = seriesTable.getSelectedRows();
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			DefaultTableModel dtm = (DefaultTableModel) seriesTable.getModel();
			dtm.removeRow(selectedRows[i]);
		}
	}

	/**
	 * Moves the span from the first to the last selected row up by one and moves the selection
	 * with it. For example, rows 2 to 4 become rows 1 to 3. Nothing moves when row 0 is selected,
	 * and at least one row must be selected or selectedRows[0] throws.
	 */
	static void moveRowsUp(FrmSeriesChart chart) {
		DefaultTableModel dtm = (DefaultTableModel) seriesTable.getModel();
		int[] selectedRows = seriesTable.getSelectedRows();
		if (selectedRows[0] - 1 >= 0) {
			dtm.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] - 1);
			seriesTable.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[selectedRows.length - 1] - 1);
		}
	}

	/**
	 * The mirror of moveRowsUp, which stops when the last selected row is already the table's last
	 * row. For example, in a five-row table, rows 1 and 2 move to 2 and 3.
	 */
	static void moveRowsDown(FrmSeriesChart chart) {
		DefaultTableModel dtm = (DefaultTableModel) seriesTable.getModel();
		int[] selectedRows = seriesTable.getSelectedRows();
		if (selectedRows[selectedRows.length - 1] + 1 <= seriesTable.getRowCount() - 1) {
			dtm.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] + 1);
			seriesTable.setRowSelectionInterval(selectedRows[0] + 1, selectedRows[selectedRows.length - 1] + 1);
		}
	}

	/**
	 * Renames the selected node in the tree chosen by internalSelected. A leaf is renamed as a
	 * symbol and a folder as a path, locally or through the web service. A node must be selected,
	 * because a null selection path fails at getLastPathComponent.
	 */
	static void renamePath(FrmSeriesChart chart) {
		TreePath selectionPath;
		if (chart.internalSelected)
			selectionPath = chart.internalTree.getSelectionPath();
		else
			selectionPath = chart.seriesTree.getSelectionPath();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
		JDialog topLevelAncestor = (JDialog) chart.mainPanel.getTopLevelAncestor();
		topLevelAncestor.setName("serieschart");
		// Node text before " - " is a path separated by "|", and its last segment is the name. For
		// example, "A|B|C - text" gives path "A|B|C" and name "C".
		String path = node.toString().split(" - ", -1)[0];
		String name = path.split("\\|", -1)[path.split("\\|", -1).length - 1];
		String newName;
		if (node.isLeaf()) {
			String delim = "@|+";
			String query;
			// The leaf query names the mode and the symbol, as in "series@|+C" or "curve@|+C".
			// getOpDesc uses it to fetch the current description that is shown for editing.
			if (!curve)
				query = "series" + delim + name;
			else
				query = "curve" + delim + name;
			String opDesc = WebServiceOps.getOpDesc("only", query);
			CommonMethods.setLookFeel("Metal");
			newName = new InputBox2(topLevelAncestor, CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Rename Symbol", Jalbevik.lang),
					"    " + SQLiteAPI.getTranslate("Symbol", Jalbevik.lang),
					"    " + SQLiteAPI.getTranslate("Description", Jalbevik.lang), name, opDesc)
					.getSelectionValue();
			CommonMethods.setLookFeel("Nimbus");
		} else {
			CommonMethods.setLookFeel("Metal");
			newName = new InputBox(topLevelAncestor, CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Rename Folder", Jalbevik.lang), "", name).getSelectionValue();
			CommonMethods.setLookFeel("Nimbus");
		}
		// A null result means the box was cancelled, and nothing is renamed.
		if (newName != null) {
			String delim = "@|+";
			String renameArgs;
			if (node.isLeaf()) {
				renameArgs = name + delim + newName;
			} else {
				// A folder's new path keeps its parents. For example, "A|B|C" renamed to "D" gives
				// the arguments "A|B|C@|+A|B|D", while a leaf sends only "C@|+D".
				String newPath = path.substring(0, path.length() - name.length()) + newName;
				renameArgs = path + delim + newPath;
			}
			String token = WebServiceAPI.loginToken();
			String result;
			if (chart.internalSelected) {
				if (node.isLeaf())
					result = SQLiteAPI.renamePath("symbol", renameArgs);
				else
					result = SQLiteAPI.renamePath("folder", renameArgs);
			} else if (node.isLeaf()) {
				result = WebServiceAPI.opISQ("rsymbol", renameArgs, token);
			} else {
				result = WebServiceAPI.opISQ("rpath", renameArgs, token);
			}
			// The rename counts as done unless the result is "Error" or contains ". 0". On success
			// the series tree is reloaded with its expansion state saved before and restored
			// after.
			if (!result.equals("Error") && !result.contains(". 0")) {
				new MsgBox(topLevelAncestor, CommonMethods.getMonitorPoint(100, 100),
						SQLiteAPI.getTranslate("Rename", Jalbevik.lang), result, true, 350, 300);
				CommonMethods.setLookFeel("Nimbus");
				TreeExpansionUtil util = new TreeExpansionUtil(chart.seriesTree);
				String expansionState = util.getExpansionState();
				chart.reloadSeriesTree();
				util.setExpansionState(expansionState);
			}
		}
	}

	/**
	 * Asks once, then deletes every selected node locally or through the web service. Each node is
	 * removed from the tree in memory, and all results are shown in one message. Leaves are
	 * deleted by name and folders by full path.
	 */
	static void deletePath(FrmSeriesChart chart) {
		TreePath[] selectionPaths;
		if (chart.internalSelected)
			selectionPaths = chart.internalTree.getSelectionPaths();
		else
			selectionPaths = chart.seriesTree.getSelectionPaths();
		StringJoiner names = new StringJoiner("...");
		JDialog topLevelAncestor = (JDialog) chart.mainPanel.getTopLevelAncestor();
		// only the first and last selected names are listed in the question
		for (int i = 0; i <= selectionPaths.length - 1; i++) {
			// With one selection i is both 0 and the last index but is added only once, so the
			// question names "X". With three selections it names "X...Z".
			if (i == 0 || i == selectionPaths.length - 1) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPaths[i].getLastPathComponent();
				String path = node.toString().split(" - ", -1)[0];
				names.add(path.split("\\|", -1)[path.split("\\|", -1).length - 1]);
			}
		}
		CommonMethods.setLookFeel("Metal");
		topLevelAncestor.setName("serieschart");
		String answer = new QuestionBox(topLevelAncestor, CommonMethods.getMonitorPoint(100, 100),
				SQLiteAPI.getTranslate("Delete Path", Jalbevik.lang),
				SQLiteAPI.getTranslate("Are you sure you want to delete the path", Jalbevik.lang) + " " + names
						+ "?\n" + SQLiteAPI.getTranslate("All child data points will be lost!", Jalbevik.lang),
				true).getSelectionValue();
		CommonMethods.setLookFeel("Nimbus");
		// getSelectionValue must return a non-null answer here; only "Yes" goes ahead.
		if (answer.equals("Yes")) {
			String token = WebServiceAPI.loginToken();
			boolean deleted = false;
			StringJoiner results = new StringJoiner("\n");
			for (int i = 0; i <= selectionPaths.length - 1; i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPaths[i].getLastPathComponent();
				String path = node.toString().split(" - ", -1)[0];
				String name = path.split("\\|", -1)[path.split("\\|", -1).length - 1];
				String target;
				if (node.isLeaf())
					target = name;
				else
					target = path;
				String result;
				if (chart.internalSelected) {
					if (node.isLeaf())
						result = SQLiteAPI.deletePath("symbol", target);
					else
						result = SQLiteAPI.deletePath("folder", target);
				} else if (node.isLeaf()) {
					result = WebServiceAPI.opISQ("dsymbol", target, token);
				} else {
					result = WebServiceAPI.opISQ("dpath", target, token);
				}
				String message = result.replace("records were deleted",
						SQLiteAPI.getTranslate("records were deleted", Jalbevik.lang));
				// The deleted node is detached in memory without waiting for a reload. Pruning
				// then walks upward and stops at the root. For example, in root > A > B > leaf,
				// deleting the leaf removes B, then A.
				node.removeAllChildren();
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
				parent.remove(node);
				// remove parents left without children
				while (!parent.isRoot() && parent.getChildCount() == 0) {
					parent.removeAllChildren();
					DefaultMutableTreeNode emptyNode = parent;
					parent = (DefaultMutableTreeNode) parent.getParent();
					parent.remove(emptyNode);
				}
				// Reloading from the root redraws the pruned tree, and the saved expansion string
				// restores the open folders.
				TreeExpansionUtil util = new TreeExpansionUtil(chart.seriesTree);
				String expansionState = util.getExpansionState();
				((DefaultTreeModel) chart.seriesTree.getModel())
						.reload((TreeNode) ((DefaultTreeModel) chart.seriesTree.getModel()).getRoot());
				util.setExpansionState(expansionState);
				// Any message containing the reverse-translated "records were deleted" marks a
				// deletion, and that triggers a single storeTree(1) after the loop.
				if (message.contains(SQLiteAPI.reverseTranslate("records were deleted", Jalbevik.lang)))
					deleted = true;
				results.add(message);
			}
			if (deleted)
				CommonMethods.storeTree(1);
			CommonMethods.setLookFeel("Metal");
			// Every result is joined with newlines into one box, owned by a new JDialog rather
			// than this panel's dialog.
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Delete", Jalbevik.lang), results.toString(), true, 350, 300);
			CommonMethods.setLookFeel("Nimbus");
		}
	}

	/**
	 * The folder refresh runs on a new RefreshFoldersThread, so this returns at once.
	 */
	static void refreshFolders(FrmSeriesChart chart) {
		RefreshFoldersThread thread = new RefreshFoldersThread(chart);
		thread.start();
	}

	/**
	 * Opens a modal metadata dialog for a selected leaf and does nothing for folders. In curve
	 * mode the symbol gets the current year and month code. Calendar.MONTH is zero-based, so month
	 * 2 is passed to monthToCode as 3.
	 */
	static void viewMetaData(FrmSeriesChart chart) {
		TreePath selectionPath;
		if (chart.internalSelected)
			selectionPath = chart.internalTree.getSelectionPath();
		else
			selectionPath = chart.seriesTree.getSelectionPath();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
		JDialog topLevelAncestor = (JDialog) chart.mainPanel.getTopLevelAncestor();
		topLevelAncestor.setName("serieschart");
		String path = node.toString().split(" - ", -1)[0];
		String name = path.split("\\|", -1)[path.split("\\|", -1).length - 1];
		if (node.isLeaf()) {
			String symbol;
			if (!curve) {
				symbol = name;
			} else {
				Calendar instance = Calendar.getInstance();
				int year = instance.get(Calendar.YEAR);
				int month = instance.get(Calendar.MONTH);
				symbol = name + "_" + year + CommonMethods.monthToCode(month + 1);
			}
			CommonMethods.setLookFeel("Metal");
			// This dialog is sized with CommonMethods.getScale(), not with this panel's scale.
			float scale = CommonMethods.getScale();
			JDialog metaDialog = new JDialog();
			metaDialog.setName("MetaData");
			Point point = new Point();
			// The dialog sits at the monitor point's x and at its y plus 30 times the scale,
			// undecorated and modal at a scaled 470 by 470.
			point.setLocation(CommonMethods.getMonitorPoint(0).getX(),
					(int) ((CommonMethods.getMonitorPoint(0).getY() + 30.0) * scale));
			metaDialog.setLocation(point);
			metaDialog.setUndecorated(true);
			metaDialog.getContentPane().setLayout(null);
			metaDialog.toFront();
			metaDialog.setModal(true);
			metaDialog.setSize((int) (470 * scale), (int) (470 * scale));
			ArrayList list = new ArrayList();
			list.add(new ArrayList());
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			metaDialog.setContentPane(panel);
			panel.add(new FrmMetaData(metaDialog, symbol), BorderLayout.CENTER);
			panel.add(new DialogPanel(metaDialog, SQLiteAPI.getTranslate("Meta Data", Jalbevik.lang)),
					BorderLayout.PAGE_START);
			panel.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
			metaDialog.setVisible(true);
			ComponentResizer resizer = new ComponentResizer();
			resizer.setMinimumSize(new Dimension((int) (370 * scale), (int) (460 * scale)));
			resizer.setMaximumSize(new Dimension((int) (370 * scale), (int) (460 * scale)));
			resizer.registerComponent(metaDialog);
			resizer.setSnapSize(new Dimension((int) (10 * scale), (int) (10 * scale)));
			CommonMethods.setLookFeel("Nimbus");
		}
	}

	/**
	 * Collects the table into the settings vector and hands it to Desktop.setChart with the filter
	 * values. Month indexes go back to one-based with +1, and the lines index stays zero-based.
	 * Because && binds tighter than ||, the colour test is true exactly when the checkbox differs
	 * from the seasonal flag the chart was opened with. The settings order is positional: query,
	 * null, colours, thickness, style, series options, analysis column, analysis options.
	 */
	static void saveChart(FrmSeriesChart chart) {
		List tableQuery = CommonMethods.getTableQuery(seriesTable, 0, 3);
		List tableColor = CommonMethods.getTableColor(seriesTable, 4);
		List tableAnalysisColumn = CommonMethods.getTableAnalysisColumn(seriesTable, 6);
		List tableThicknessColumn = CommonMethods.getTableThicknessColumn(seriesTable, 7);
		List tableStyleColumn = CommonMethods.getTableStyleColumn(seriesTable, 8);
		// Without saved options a single inner list is built with one "0" per row.
		if (chart.seriesOptions == null) {
			chart.seriesOptions = new ArrayList();
			chart.seriesOptions.add(new ArrayList());
			for (int i = 0; i <= tableQuery.size() - 1; i++)
				((ArrayList) chart.seriesOptions.get(0)).add("0");
		}
		// Pads inner list 0 with "0" up to the row count. For example, three rows and ["1"] give
		// ["1","0","0"].
		while (((ArrayList) chart.seriesOptions.get(0)).size() < tableQuery.size())
			((ArrayList) chart.seriesOptions.get(0)).add("0");
		// colors are reset when the seasonal mode was switched
		if (seasonalBox.isSelected() && !chart.seasonalFlag || !seasonalBox.isSelected() && chart.seasonalFlag)
			tableColor = new ArrayList();
		Vector settings = new Vector();
		settings.add(tableQuery);
		settings.add(null);
		settings.add(tableColor);
		settings.add(tableThicknessColumn);
		settings.add(tableStyleColumn);
		settings.add(chart.seriesOptions);
		settings.add(tableAnalysisColumn);
		settings.add(chart.analysisOptions);
		Desktop.setChart(chart.DashboardNumber, chart.ChartNumber, "Series", settings, startDateField.getText(),
				chart.endDateField.getText(), chartTitleField.getText(), seasonalBox.isSelected(),
				normalizeBox.isSelected(), startMonthCombo.getSelectedIndex() + 1,
				endMonthCombo.getSelectedIndex() + 1, linesCombo.getSelectedIndex(), true);
		CommonMethods.setLookFeel("Metal");
	}

	/**
	 * Restarts the formula search with the uppercased text and the reverse-translated operator.
	 * Any earlier tracked search is stopped first. The combo always has a selection here, because
	 * adding its first item selects it.
	 */
	static void searchFormulas(FrmSeriesChart chart) {
		String formulaString = chart.formulaSearchField.getText().toUpperCase();
		String symbol = SQLiteAPI.reverseTranslate(chart.formulaCombo.getSelectedItem().toString(), Jalbevik.lang);
		chart.formulaTable.getModel();
		if (chart.formulaThreads.size() > 0) {
			((FormulaThread) chart.formulaThreads.get(0)).stop();
			chart.formulaThreads.remove(0);
		}
		FormulaThread thread = new FormulaThread(chart.formulaTable, formulaString, symbol);
		chart.formulaThreads.add(thread);
		thread.start();
	}

	/**
	 * Loads children for the selected series-tree node. Without a selection it uses the node 20
	 * pixels right of the click. The query joins the curve flag and node text, so false with node
	 * "A|B" gives "false!|%A|B@|+@|+".
	 */
	static void loadTreeChildren(FrmSeriesChart chart, MouseEvent event) {
		TreePath selectionPath = chart.seriesTree.getSelectionPath();
		if (selectionPath == null)
			selectionPath = chart.seriesTree.getPathForLocation(event.getX() + 20, event.getY());
		if (selectionPath != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
			chart.mainPanel.getTopLevelAncestor();
			String nodeText = node.toString();
			String delim = "@|+";
			String separator = "!|%";
			new String("\\!\\|\\%");
			String query = curve + separator + nodeText + delim + delim;
			if (chart.seriesTreeThreads.size() > 0)
				chart.seriesTreeThreads.remove(0);
			TreeThread thread = new TreeThread(chart.seriesTree, "hist", query, "", tmsPath);
			chart.seriesTreeThreads.add(thread);
			thread.start();
		}
	}

	/**
	 * Starts a TreeToolTipThread for the clicked leaf. Folders and empty selections start nothing.
	 */
	static void handleLeafSelection(FrmSeriesChart chart, MouseEvent event) {
		TreePath selectionPath = chart.seriesTree.getSelectionPath();
		if (selectionPath != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
			if (node.isLeaf()) {
				TreeToolTipThread thread = new TreeToolTipThread(chart, node, event);
				thread.start();
			}
		}
	}

	/**
	 * Shows the tree popup, then sets which tree it refers to from the active tab and adjusts its
	 * items to the node. Leaves get the symbol labels and enable preview and metadata. Only the
	 * "Administrator" and "Super User" user types can rename or delete. A node must be selected.
	 */
	static void showTreePopup(FrmSeriesChart chart, MouseEvent event) {
		chart.internalPopup.show(event.getComponent(), event.getX(), event.getY());
		TreePath selectionPath;
		if (chart.tabbedPane.getSelectedIndex() == 1) {
			chart.internalSelected = true;
			selectionPath = chart.internalTree.getSelectionPath();
		} else {
			chart.internalSelected = false;
			selectionPath = chart.seriesTree.getSelectionPath();
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
		if (node.isLeaf()) {
			chart.viewMetaDataItem.setEnabled(true);
			chart.internalPreviewItem.setEnabled(true);
			chart.deletePathItem.setText(SQLiteAPI.getTranslate("Delete Symbol", Jalbevik.lang));
			chart.renamePathItem.setText(SQLiteAPI.getTranslate("Rename Symbol", Jalbevik.lang));
		} else {
			chart.viewMetaDataItem.setEnabled(false);
			chart.internalPreviewItem.setEnabled(false);
			chart.deletePathItem.setText(SQLiteAPI.getTranslate("Delete Folder", Jalbevik.lang));
			chart.renamePathItem.setText(SQLiteAPI.getTranslate("Rename Folder", Jalbevik.lang));
		}
		if (!Desktop.usertype.equals("Administrator") && !Desktop.usertype.equals("Super User")) {
			chart.renamePathItem.setEnabled(false);
			chart.deletePathItem.setEnabled(false);
			return;
		}
		chart.renamePathItem.setEnabled(true);
		// folders more than two levels above the symbols cannot be deleted
		if (!node.isLeaf() && !node.getFirstChild().isLeaf()
				&& !((DefaultMutableTreeNode) node.getFirstChild()).getFirstChild().isLeaf()) {
			// Only the first-child chain is checked. In root > A > B > C > leaf, A fails the test
			// and is not deletable, while B passes because C's first child is a leaf.
			chart.deletePathItem.setEnabled(false);
			return;
		}
		chart.deletePathItem.setEnabled(true);
	}

	/**
	 * Copies the selected rows as text with rows separated by newlines and cells by tabs, each
	 * cell in double quotes. Only the columns visible in the view are copied, so two or three per
	 * row. For example, a row reading ABC.X and Desc becomes "ABC.X", a tab, then "Desc".
	 */
	static void copySelectedRows(FrmSeriesChart chart) {
		int[] selectedRows = seriesTable.getSelectedRows();
		StringJoiner rows = new StringJoiner("\n");
		for (int i = 0; i <= selectedRows.length - 1; i++) {
			StringJoiner cells = new StringJoiner("\t");
			for (int j = 0; j <= seriesTable.getColumnCount() - 1; j++)
				cells.add("\"" + seriesTable.getValueAt(selectedRows[i], j) + "\"");
			rows.add(cells.toString());
		}
		ClipBoard.setClipboard(rows.toString());
	}

}
