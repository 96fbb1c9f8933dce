/*
 * Builds an editor panel for chart equations: source trees and a formula table on the left, and a
 * JTextPane on the right in which each symbol is an embedded toggle button among plain text.
 * setEquationText parses a string into that mix, and getEquationString walks the document back
 * into a string, so equations enter through one and leave through the other on paste and on save.
 * The curve and liveMode flags choose the cached tree file and the request prefix for the chart
 * tree, and applyCurveFilter and applySeriesFilter switch modes by reloading the trees. The static
 * helpers near the end take a builder and share its fields, such as veccopy, txtsel, the caret
 * fields and internalSelected, as state.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;


/**
 * A JPanel placed with absolute, scaled bounds rather than a top-level layout manager.
 * ownerDialog, the dialog that hosts it, is the parent of the modal picker dialogs and of the
 * create-formula and preview windows. Its location also decides where the pickers appear.
 */
public class FrmChartFormulaBuilder extends JPanel{

	public JFrame frame;
	public JDialog ownerDialog;
	/**
	 * Static, so it holds the table of whichever builder last ran buildFormulaTablePane.
	 * openCreateFormula, showFormulaTablePopup and reloadFormulaTable read it through the class,
	 * not through the builder they are given.
	 */
	static JTable formulaTable;
	/**
	 * Multiplier for every pixel size in this panel. Each size is written for a 1650-wide layout,
	 * multiplied by scale and then truncated by the int cast. With scale 0.75, for example, the
	 * 1630 main-panel width becomes 1222.
	 */
	float scale = CommonMethods.getScale2(1650);
	/**
	 * During construction chartTree is replaced by a ChartTree and internalTree by a
	 * FontTooltipTree; formulaTree stays the plain JTree created here.
	 */
	JTree chartTree = new JTree();
	JTree internalTree = new JTree();
	JTree formulaTree = new JTree();
	private JList list = new JList();
	/**
	 * The equation editor. Its document mixes plain characters with embedded JToggleButtons. Each
	 * button takes one character offset whose element carries the name "component" under the
	 * "$ename" attribute, and that is how the document-walking methods below tell buttons from
	 * text.
	 */
	public JTextPane txtPaneEquation = new JTextPane();
	JPanel mainPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	public JSplitPaneNoDivider splitPane = new JSplitPaneNoDivider();
	/**
	 * filterField and filterCombo are replaced during construction by the TreeFilterDecorator's
	 * own components, and formulaCombo is created again in buildTablePaneFilterPanel, so only
	 * formulaFilterField and internalFilterField keep the instances made here.
	 */
	JTextField filterField = new JTextField();
	JTextField internalFilterField = new JTextField();
	JTextField formulaFilterField = new JTextField();
	
	JComboBox filterCombo = new JComboBox();
	JComboBox internalCombo = new JComboBox();
	JComboBox formulaCombo = new JComboBox();
	
	/**
	 * Replaced in buildPanel17 and hidden there together with dateLabel and dateField; only
	 * applyCurveFilter makes them visible.
	 */
	JButton calendarButton = new JButton();
	JRadioButton seriesRadio;
	private JRadioButton curveRadio;
	/**
	 * Static, so the value given to the most recently constructed builder applies to every
	 * instance. When true, buildPanel17 creates no radios and no date field, and the picker
	 * dialogs keep their window decorations.
	 */
	public static boolean fromExcel;
	/**
	 * When true, the chart tree loads from tmlPath, the left side shows that tree alone without
	 * tabs, the type radios are built but never added, editSymbol offers a fixed field list, and
	 * saveEquation sends the result to the live targets.
	 */
	boolean liveMode;
	private GradientPane chartTreePane = new GradientPane();
	private GradientPane internalTreePane = new GradientPane();
	private GradientPane tablePane = new GradientPane();
	private GradientPane formulaTreePane = new GradientPane();
	private GradientPane equationPane = new GradientPane();
	private GradientPane equationEditorPane = new GradientPane();
	/**
	 * Reassigned by every reloadChartTreeModel call, because that method wraps the freshly loaded
	 * model in a new decorator.
	 */
	TreeFilterDecorator treeFilter;
	/**
	 * descriptionField is always built by buildPanel17, but dateField only when fromExcel is
	 * false. Code that reads dateField (previewData, saveEquation in curve mode, the constructor)
	 * therefore depends on that mode.
	 */
	JTextField descriptionField;
	JTextField dateField;
	/**
	 * Base folder under CommonMethods.getCurr() for icons and cached tree files. tmsPath, tmcPath
	 * and tmlPath go to the loaders of the series, curve and live trees in reloadChartTreeModel
	 * and loadChartTreeNode.
	 */
	private static String filesPath = CommonMethods.getCurr()+"/files/";
	static String tmsPath = filesPath+"tms";
	static String tmcPath = filesPath+"tmc";
	static String tmlPath = filesPath+"tml";
	static String tmfsPath = filesPath+"tmfs";
	static String tmfcPath = filesPath+"tmfc";
	/**
	 * Set by showTreePopup from the name of the tree that was right-clicked. renamePath and
	 * deletePath read it later to choose between internalTree with SQLiteAPI calls and chartTree
	 * with web service commands.
	 */
	boolean internalSelected = false;
	/**
	 * Hidden in buildPanel17; shown only in curve mode, together with dateField and
	 * calendarButton.
	 */
	JLabel dateLabel = new JLabel(SQLiteAPI.getTranslate("Curve Date",Jalbevik.lang));
	private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save",Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
	/**
	 * addPopup and editPopup are menus attached to the equation panel. internalTreePopup is shown
	 * by showTreePopup for either tree, and formulaTreePopup by showFormulaTablePopup for the
	 * formula table.
	 */
	JPopupMenu addPopup = new JPopupMenu();
	JPopupMenu editPopup = new JPopupMenu();
	JPopupMenu internalTreePopup = new JPopupMenu();
	JPopupMenu formulaTreePopup = new JPopupMenu();
	/**
	 * Thread bookkeeping. reloadInternalTree, loadChartTreeNode and reloadFormulaTable each drop
	 * the oldest entry before adding a new thread, so these methods keep at most one entry per
	 * list. Removing an entry does not stop the thread it refers to.
	 */
	private List internalThreads = new ArrayList();
	List chartThreads = new ArrayList();
	List formulaThreads = new ArrayList();
	private JMenuItem addBloombergItem = new JMenuItem(SQLiteAPI.getTranslate("Add Bloomberg Symbol",Jalbevik.lang));
	private JMenuItem addNasdaqItem = new JMenuItem(SQLiteAPI.getTranslate("Add Nasdaq Symbol",Jalbevik.lang));
	private JMenuItem addRefinitivItem = new JMenuItem(SQLiteAPI.getTranslate("Add Refinitiv Workspace Symbol",Jalbevik.lang));
	private JMenuItem addSpGlobalItem = new JMenuItem(SQLiteAPI.getTranslate("Add S&P Global Energy Symbol",Jalbevik.lang));
	private JMenuItem addZemaItem = new JMenuItem(SQLiteAPI.getTranslate("Add Zema Marketplace Symbol",Jalbevik.lang));
	private JMenuItem addClipperItem = new JMenuItem(SQLiteAPI.getTranslate("Add ClipperData Trend",Jalbevik.lang));
	private JMenuItem addShareExcelItem = new JMenuItem(SQLiteAPI.getTranslate("Add ShareExcel Trend",Jalbevik.lang));
	private JMenuItem addFreepointItem = new JMenuItem(SQLiteAPI.getTranslate("Add Freepoint Trend",Jalbevik.lang));
	
	JMenuItem editSymbolItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Symbol",Jalbevik.lang));
	JMenuItem editFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Formula",Jalbevik.lang));
	private JMenuItem previewDataItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
	private JMenuItem cutItem = new JMenuItem(SQLiteAPI.getTranslate("Cut",Jalbevik.lang));
	private JMenuItem copyItem = new JMenuItem(SQLiteAPI.getTranslate("Copy",Jalbevik.lang));
	private JMenuItem pasteItem = new JMenuItem(SQLiteAPI.getTranslate("Paste",Jalbevik.lang));
	private JMenuItem deleteItem = new JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
	private JMenuItem selectAllItem = new JMenuItem(SQLiteAPI.getTranslate("Select All",Jalbevik.lang));
	
	private JMenuItem previewFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
	private JMenuItem createFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Create Formula",Jalbevik.lang));
	private JMenuItem spreadQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Spread Query",Jalbevik.lang));
	private JMenuItem cutFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Cut",Jalbevik.lang));
	private JMenuItem copyFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Copy",Jalbevik.lang));
	private JMenuItem pasteFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Paste",Jalbevik.lang));
	private JMenuItem deleteFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
	private JMenuItem selectAllFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Select All",Jalbevik.lang));
	JMenuItem previewTreeItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
	JMenuItem renamePathItem = new JMenuItem(SQLiteAPI.getTranslate("Rename Path",Jalbevik.lang));
	JMenuItem deletePathItem = new JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
	JMenuItem editFormulaTreeItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Formula",Jalbevik.lang));
	JMenuItem removeFormulaTreeItem = new JMenuItem(SQLiteAPI.getTranslate("Remove Formula",Jalbevik.lang));
	JTabbedPane tabbedPane;
	/**
	 * Internal clipboard filled by cutSelection and copySelection from getEquationSelection. Each
	 * element is either a one-character String or the JToggleButton found at that offset.
	 * pasteSelection prefers it over the system clipboard whenever it is non-empty.
	 */
	public Vector veccopy = new Vector();
    public boolean curve = false;
	/**
	 * Must be non-empty for cutSelection and copySelection to capture the selection into veccopy.
	 */
	public String txtsel = "";
	/**
	 * The two ends of a selection range used by selectButtons, in either order. When both are 0,
	 * selectButtons falls back to the pane's own selection.
	 */
	public int initialcaret = 0;
	public int finalcaret = 0;
	/**
	 * Document offset of the button that editSymbol edits. If the character at this offset is not
	 * an embedded button, editSymbol works with an empty symbol and changes nothing.
	 */
	public int buttoncaret = 0;
	/**
	 * Passed unchanged to whichever addEquation target saveEquation reaches.
	 */
	public int targetIndex;
	/**
	 * pasteSelection sets ctrlv, and cutSelection and copySelection set ctrlc; none of the helpers
	 * here clears them again.
	 */
	public boolean ctrlv = false;
	public boolean ctrlc = false;
	private Timer refreshTimer;

	/**
	 * Parallel lists that the constructor seeds with the initial equation string and caret
	 * position, so entry 0 of each describes the equation as first loaded.
	 */
	List equationHistory = new ArrayList();
	List caretHistory = new ArrayList();
    
	/**
	 * Builds the whole panel in one pass, and the order matters because later steps read fields
	 * set by earlier ones. setEquationText needs the pane configured by buildEquationPanel,
	 * reloadInternalTree needs internalCombo filled, and the date handling at the end needs
	 * curveRadio and dateField from buildPanel17. curve follows the date argument unless fromExcel
	 * is true, in which case the curve argument is used as given.
	 */
	public FrmChartFormulaBuilder(JDialog owner, int targetIndex,String equation,String date,String description,Point location
			,boolean curve,boolean fromExcel,boolean liveMode) {
		this.fromExcel = fromExcel;
		if(!fromExcel){
		if(date!=null && !date.equals("")){
			this.curve = true;
		}
		else{
			this.curve = false;
		}}
		else{
			this.curve = curve;
		}
		this.liveMode = liveMode;
		// Swing fixes a component's UI delegate when the component is created. The popups and menu
		// items created between this call and the switch to Nimbus below are therefore built again
		// here, even though the field initialisers already made them, so that they carry the Metal
		// look.
		CommonMethods.setLookFeel("Metal");
		
		addPopup = new JPopupMenu();
		editPopup = new JPopupMenu();
		addPopup.setBackground(CColor.colorBG2);
		editPopup.setBackground(CColor.colorBG2);
		internalTreePopup = new JPopupMenu();
		formulaTreePopup = new JPopupMenu();
		internalTreePopup.setBackground(CColor.colorBG2);
		formulaTreePopup.setBackground(CColor.colorBG2);
		addBloombergItem = new JMenuItem(SQLiteAPI.getTranslate("Add Bloomberg Symbol",Jalbevik.lang));
		addNasdaqItem = new JMenuItem(SQLiteAPI.getTranslate("Add Nasdaq Symbol",Jalbevik.lang));
		addRefinitivItem = new JMenuItem(SQLiteAPI.getTranslate("Add Refinitiv Workspace Symbol",Jalbevik.lang));
		addSpGlobalItem = new JMenuItem(SQLiteAPI.getTranslate("Add S&P Global Energy Symbol",Jalbevik.lang));
		addZemaItem = new JMenuItem(SQLiteAPI.getTranslate("Add Zema Marketplace Symbol",Jalbevik.lang));
		addClipperItem = new JMenuItem(SQLiteAPI.getTranslate("Add ClipperData Trend",Jalbevik.lang));
		addShareExcelItem = new JMenuItem(SQLiteAPI.getTranslate("Add ShareExcel Trend",Jalbevik.lang));
		addFreepointItem = new JMenuItem(SQLiteAPI.getTranslate("Add Freepoint Trend",Jalbevik.lang));
		
		editSymbolItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Symbol",Jalbevik.lang));
		editFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Formula",Jalbevik.lang));
		previewDataItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
		cutItem = new JMenuItem(SQLiteAPI.getTranslate("Cut",Jalbevik.lang));
		copyItem = new JMenuItem(SQLiteAPI.getTranslate("Copy",Jalbevik.lang));
		pasteItem = new JMenuItem(SQLiteAPI.getTranslate("Paste",Jalbevik.lang));
		deleteItem = new JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
		selectAllItem = new JMenuItem(SQLiteAPI.getTranslate("Select All",Jalbevik.lang));
		
		previewFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
		createFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Create Formula",Jalbevik.lang));
		spreadQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Spread Query",Jalbevik.lang));
		cutFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Cut",Jalbevik.lang));
		copyFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Copy",Jalbevik.lang));
		pasteFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Paste",Jalbevik.lang));
		deleteFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
		selectAllFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Select All",Jalbevik.lang));
		
		previewTreeItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
		renamePathItem = new JMenuItem(SQLiteAPI.getTranslate("Rename Path",Jalbevik.lang));
		deletePathItem = new JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
		editFormulaTreeItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Formula",Jalbevik.lang));
		removeFormulaTreeItem = new JMenuItem(SQLiteAPI.getTranslate("Remove Formula",Jalbevik.lang));
		CommonMethods.setLookFeel("Nimbus");
		// These defaults only affect components created after this point under Nimbus.
		// Table.background has alpha 0, so tables paint no opaque background of their own.
		UIManager.getLookAndFeelDefaults().put("SplitPane.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("CheckBox.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("iconButton.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("MenuItem.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("MenuItem.foreground", CColor.colorFG);
		UIManager.getLookAndFeelDefaults().put("ToggleButton.background", CColor.colorBG3);
		UIManager.getLookAndFeelDefaults().put("ToggleButton.foreground", CColor.colorFG);
		UIManager.getLookAndFeelDefaults().put("Table.background", new Color(0,0,0,0));
		this.ownerDialog = owner;
		this.targetIndex = targetIndex;
		mainPanel = new JPanel();
		this.setBackground(CColor.colorBG2);
		mainPanel.setBackground(CColor.colorBG2);
		setSize((int)(1650*scale), (int)(900*scale));
		this.setLocation(location);

		this.add(mainPanel);
		// With a null layout, mainPanel is shown only at the bounds set next, and no layout
		// manager resizes it when this panel changes size.
		this.setLayout(null);

		mainPanel.setBounds(0,0, (int)(1630*scale), (int)(833*scale));

		mainPanel.setLayout(null);
		JPanel filterRowPanel = new JPanel();
		JPanel internalRowPanel = new JPanel();
		JPanel formulaRowPanel = new JPanel();
		JPanel headerPanel  = new JPanel();
      	headerPanel.setLocation((int)(20*scale), (int)(20*scale));
		headerPanel.setSize((int)(1590*scale), (int)(50*scale));
		JPanel chartPanel = new JPanel();
		chartPanel.setBounds(0, 0, (int)(750*scale),(int)(620*scale));
		JPanel internalPanel = new JPanel();
		internalPanel.setBounds(0, 0, (int)(750*scale),(int)(620*scale));
		JPanel formulaPanel = new JPanel();
		formulaPanel.setBounds(0, 0, (int)(750*scale),(int)(620*scale));
		JPanel chartTreeWrapPane = new JPanel();
		JPanel internalTreeWrapPane = new JPanel();
		JPanel formulaTablePane = new JPanel();
		// Drops on the area around the formula table use the same handler settings that
		// buildFormulaTablePane gives the table itself.
		formulaTablePane.setTransferHandler(new TableTransferHandler(false, true, false));
		JPanel formulaTreePanel = new JPanel();
		formulaTreePanel.setBounds(0, 0, (int)(750*scale),(int)(620*scale));
		JPanel equationPanel = new JPanel();
		equationPanel.setBackground(CColor.colorBG2);
		equationPanel.setBounds((int)(780*scale), (int)(120*scale),(int)(830*scale),(int)(650*scale));
		// The panel around the editor gets the same transfer handler as txtPaneEquation, so drops
		// that land beside the text pane still go through it.
		equationPanel.setTransferHandler(new TextPaneTransferHandler(this));
		JPanel formulaSearchPanel = new JPanel();
		formulaSearchPanel.setBounds(0, 0, (int)(750*scale),(int)(620*scale));
		
		buttonPanel = new JPanel();
		buttonPanel.setBounds((int)(700*scale), (int)(780*scale),(int)(280*scale),(int)(50*scale));
		filterRowPanel.setLayout(new BoxLayout(filterRowPanel, BoxLayout.X_AXIS));
		internalRowPanel.setLayout(new BoxLayout(internalRowPanel, BoxLayout.X_AXIS));
		chartTreeWrapPane.setLayout(new BoxLayout(chartTreeWrapPane, BoxLayout.X_AXIS));
		internalTreeWrapPane.setLayout(new BoxLayout(internalTreeWrapPane, BoxLayout.X_AXIS));
		chartTreePane.setLayout(new BorderLayout());
		internalTreePane.setLayout(new BorderLayout());
		chartTreeWrapPane.add(chartTreePane);
		internalTreeWrapPane.add(internalTreePane);
		
		// ChartTree receives this builder. reloadChartTreeModel sets the first model and already
		// wraps the tree in a TreeFilterDecorator; the decorate call below wraps it again with the
		// same match rule and keeps that decorator in treeFilter.
		chartTree = new ChartTree(FrmChartFormulaBuilder.this);
		chartTree.setName("tree");
		reloadChartTreeModel();
		// Match rule for the search field: a FileStore node matches when its pair.value,
		// lowercased, contains the text, and any other node is matched on toString(). Only the
		// node side is lowercased here, so matching ignores case only when the caller passes
		// lowercase text, as applyCurveFilter and applySeriesFilter do.
		treeFilter = TreeFilterDecorator.decorate(chartTree, (item, text) -> {
			if(item instanceof FileStore) {
				FileStore fs = (FileStore) item;
				return fs.pair.value.toLowerCase().contains(text);
			}
			else {
				return item.toString().toLowerCase().contains(text);
			}
		});

		chartTree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		chartTree.setRootVisible(false);
		FormulaTreeMouseAdapter mouseAdapter = new FormulaTreeMouseAdapter(this);
		chartTree.addMouseListener(mouseAdapter);
		FormulaTreeKeyAdapter keyAdapter = new FormulaTreeKeyAdapter(this);
		chartTree.addKeyListener(keyAdapter);
		TreeCellRenderer renderer = new TreeCellRenderer(false,scale);
		Font baseFont = UIManager.getFont("Tree.font");
		Font treeFont = chartTree.getFont();
		double sizeAdjust = treeFont.getSize2D() - baseFont.getSize2D();
		chartTree.setCellRenderer(renderer);
		// In the Dark style the tree background is fully transparent (alpha 0); the same treatment
		// is used for formulaTree, internalTree, the helper pane, the formula table and the
		// equation pane.
		if(CColor.style.equals("Dark")) {
			chartTree.setBackground(new Color(0,0,0,0));}

		// Nodes can be dragged out through TreeTransferHandler. The empty label given here differs
		// from the "Internal" label that buildInternalTreePane gives internalTree's handler.
		// Single selection means getSelectionPath identifies one node for the popup, rename and
		// delete code.
		chartTree.setDragEnabled(true);
		TreeTransferHandler th = new TreeTransferHandler("");
		chartTree.setTransferHandler(th);
		chartTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		JScrollPane sourceTreeScrollPane = new JScrollPane(chartTree);
		// Every scroll area in this class (chart tree, formula tree, helper pane, internal tree,
		// formula table and equation editor) gets the same group of listeners: horizontal scroll
		// bar mouse and adjustment events, viewport change, motion and focus events, plus
		// selection or motion events on the component. Each listener is built with this builder.
		sourceTreeScrollPane.getHorizontalScrollBar().addMouseListener(new RefreshMouseListener(this));
		sourceTreeScrollPane.getViewport().addChangeListener(new RefreshChangeListener(this));
		sourceTreeScrollPane.getViewport().addMouseMotionListener(new PanelMotionListener(this));
		sourceTreeScrollPane.getViewport().addFocusListener(new FocusRefreshListener(this));
		sourceTreeScrollPane.getHorizontalScrollBar().addAdjustmentListener(new ScrollRefreshListener(this));
		sourceTreeScrollPane.getHorizontalScrollBar().addAdjustmentListener(new ScrollRefreshListener2(this));
		chartTree.addTreeSelectionListener(new TreeRefreshListener(this));
		chartTree.addMouseMotionListener(new PointerRefreshListener(this));
		chartTreePane.add(sourceTreeScrollPane);

		JPanel filterPanel = new JPanel();
		filterPanel.setBackground(CColor.colorBG2);
	      // The field and the AND/OR combo laid out below are the decorator's own components; they
	      // replace the instances created by the field initialisers.
	      filterField = treeFilter.getFilterField();
	      filterCombo = treeFilter.getFilterCombo();
	      // Sixteen columns with scaled widths for columns 0 and 5 to 7; the trailing
	      // Double.MIN_VALUE weight is the usual GridBag filler. The label in column 0 has an
	      // 80-pixel right inset, and the field spanning columns 1 to 7 has a -80 left inset, so
	      // the field is drawn 80 scaled pixels left of its cell. The combo sits in column 8. The
	      // internal and formula search rows repeat this grid.
	      GridBagLayout gbl_panel_17 = new GridBagLayout();
		gbl_panel_17.columnWidths = new int[]{(int)(210*scale), 0, 0, 0, 0, (int)(47*scale),(int)(6*scale),(int)(55*scale), 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_17.rowHeights = new int[]{(int)(23*scale), 0};
		gbl_panel_17.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_17.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		filterPanel.setLayout(gbl_panel_17);
		
		JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Search",Jalbevik.lang));
		searchLabel.setForeground(CColor.colorFG);
		searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 14),scale));
		GridBagConstraints gbc_lblNewLabel_9 = new GridBagConstraints();
		gbc_lblNewLabel_9.weighty = 1.0;
		gbc_lblNewLabel_9.weightx = 0.1;
		gbc_lblNewLabel_9.anchor = GridBagConstraints.LINE_START;
		gbc_lblNewLabel_9.insets = new Insets(0, 0, 0, (int)(80*scale));
		gbc_lblNewLabel_9.gridx = 0;
		gbc_lblNewLabel_9.gridy = 0;
		filterPanel.add(searchLabel, gbc_lblNewLabel_9);
		filterField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		GridBagConstraints gbc_fieldFilter_3 = new GridBagConstraints();
		gbc_fieldFilter_3.fill = GridBagConstraints.BOTH;
		gbc_fieldFilter_3.weighty = 1.0;
		gbc_fieldFilter_3.weightx = 0.6;
		gbc_fieldFilter_3.gridwidth = 7;
		gbc_fieldFilter_3.anchor = GridBagConstraints.WEST;
		gbc_fieldFilter_3.insets = new Insets(0, (int)(-80*scale), 0, (int)(5*scale));
		gbc_fieldFilter_3.gridx = 1;
		gbc_fieldFilter_3.gridy = 0;
		filterPanel.add(filterField, gbc_fieldFilter_3);
		filterCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		filterCombo.setBackground(CColor.colorBG6);
		GridBagConstraints gbc_comboBox_9 = new GridBagConstraints();
		gbc_comboBox_9.fill = GridBagConstraints.BOTH;
		gbc_comboBox_9.weighty = 1.0;
		gbc_comboBox_9.weightx = 0.1;
		gbc_comboBox_9.insets = new Insets(0, 0, 0, (int)(5*scale));
		gbc_comboBox_9.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBox_9.gridx = 8;
		gbc_comboBox_9.gridy = 0;
		filterPanel.add(filterCombo, gbc_comboBox_9);

		// The items are translated for display. Each reader in this class passes the selected item
		// through SQLiteAPI.reverseTranslate before comparing it with "AND", so the logic works in
		// any interface language.
		filterCombo.addItem(SQLiteAPI.getTranslate("AND",Jalbevik.lang));
		filterCombo.addItem(SQLiteAPI.getTranslate("OR",Jalbevik.lang));

		filterRowPanel.add(filterPanel);
		
		JPanel internalFilterPanel = new JPanel();
		internalFilterPanel.setBackground(CColor.colorBG2);
		internalFilterField = new JTextField();
	    internalCombo = new JComboBox();
		GridBagLayout gbl_panel_17b = new GridBagLayout();
		gbl_panel_17b.columnWidths = new int[]{(int)(210*scale), 0, 0, 0, 0, (int)(47*scale),(int)(6*scale),(int)(55*scale), 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_panel_17b.rowHeights = new int[]{(int)(23*scale), 0};
		gbl_panel_17b.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel_17b.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		internalFilterPanel.setLayout(gbl_panel_17b);
		
		JLabel searchLabelb = new JLabel(SQLiteAPI.getTranslate("Search",Jalbevik.lang));
		searchLabelb.setForeground(CColor.colorFG);
		searchLabelb.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 14),scale));
		GridBagConstraints gbc_lblNewLabel_9b = new GridBagConstraints();
		gbc_lblNewLabel_9b.weighty = 1.0;
		gbc_lblNewLabel_9b.weightx = 0.1;
		gbc_lblNewLabel_9b.anchor = GridBagConstraints.LINE_START;
		gbc_lblNewLabel_9b.insets = new Insets(0, 0, 0, (int)(80*scale));
		gbc_lblNewLabel_9b.gridx = 0;
		gbc_lblNewLabel_9b.gridy = 0;
		internalFilterPanel.add(searchLabelb, gbc_lblNewLabel_9b);
		internalFilterField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		GridBagConstraints gbc_fieldFilter_3b = new GridBagConstraints();
		gbc_fieldFilter_3b.fill = GridBagConstraints.BOTH;
		gbc_fieldFilter_3b.weighty = 1.0;
		gbc_fieldFilter_3b.weightx = 0.6;
		gbc_fieldFilter_3b.gridwidth = 7;
		gbc_fieldFilter_3b.anchor = GridBagConstraints.WEST;
		gbc_fieldFilter_3b.insets = new Insets(0, (int)(-80*scale), 0, (int)(5*scale));
		gbc_fieldFilter_3b.gridx = 1;
		gbc_fieldFilter_3b.gridy = 0;
		internalFilterPanel.add(internalFilterField, gbc_fieldFilter_3b);
		internalCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		internalCombo.setBackground(CColor.colorBG6);
		GridBagConstraints gbc_comboBox_9b = new GridBagConstraints();
		gbc_comboBox_9b.fill = GridBagConstraints.BOTH;
		gbc_comboBox_9b.weighty = 1.0;
		gbc_comboBox_9b.weightx = 0.1;
		gbc_comboBox_9b.insets = new Insets(0, 0, 0, (int)(5*scale));
		gbc_comboBox_9b.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBox_9b.gridx = 8;
		gbc_comboBox_9b.gridy = 0;
		internalFilterPanel.add(internalCombo, gbc_comboBox_9b);
		
		// These items must exist before buildInternalTreePane runs below, because
		// reloadInternalTree calls toString() on internalCombo.getSelectedItem(), which has no
		// selection while the combo is empty.
		this.internalCombo.addItem(SQLiteAPI.getTranslate("AND", Jalbevik.lang));
		this.internalCombo.addItem(SQLiteAPI.getTranslate("OR", Jalbevik.lang));
		this.internalFilterField.addKeyListener(new FormulaKeyReleaseAdapter(this));
		this.internalCombo.addActionListener(new RefreshActionListener(this));
		internalRowPanel.add(internalFilterPanel);

		chartPanel.setLayout(new BorderLayout(0, 0));

		chartPanel.add(filterRowPanel, BorderLayout.NORTH);
		chartPanel.add(chartTreeWrapPane,BorderLayout.CENTER);

		internalPanel.setLayout(new BorderLayout(0, 0));

		internalPanel.add(internalRowPanel, BorderLayout.NORTH);
		internalPanel.add(internalTreeWrapPane,BorderLayout.CENTER);
		formulaTreePanel.setLayout(new BoxLayout(formulaTreePanel, BoxLayout.Y_AXIS));
		formulaTreePanel.add(buildTreePane());
		internalTreePane.add(buildInternalTreePane());
		formulaRowPanel.setLayout(new BoxLayout(formulaRowPanel, BoxLayout.X_AXIS));
		formulaRowPanel.add(buildTablePaneFilterPanel());
		formulaPanel.setLayout(new BorderLayout(0, 0));
		formulaPanel.add(formulaRowPanel, BorderLayout.NORTH);
		formulaPanel.add(formulaTablePane,BorderLayout.CENTER);
		formulaTablePane.setLayout(new BoxLayout(formulaTablePane, BoxLayout.X_AXIS));
		tablePane.setLayout(new BorderLayout());
		formulaTablePane.add(tablePane);
		// buildFormulaTablePane also assigns the static formulaTable, so from here on the static
		// helpers work with this builder's table.
		tablePane.add(buildFormulaTablePane());
		
		JPopupMenu popup3 = new JPopupMenu();
		popup3.setBackground(CColor.colorBG2);

		chartTreeWrapPane.add(popup3);
		equationPanel.setLayout(new BoxLayout(equationPanel, BoxLayout.X_AXIS));
		equationEditorPane.setLayout(new  BorderLayout());
		equationPanel.add(equationEditorPane);
		equationEditorPane.add(buildEquationPanel());
		// A javax.swing.Timer with a 5 ms delay that fires FormulaActionListener on the event
		// dispatch thread from construction onward.
		refreshTimer = new Timer(5, new FormulaActionListener(FrmChartFormulaBuilder.this));
        refreshTimer.start();
		
		equationPanel.add(editPopup);
		equationPanel.add(addPopup);
		editPopup.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 16),scale));
		addPopup.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 16),scale));
		
		editPopup.add(editSymbolItem);
		editPopup.add(editFormulaItem);
		editPopup.add(previewDataItem);
		editPopup.addSeparator();
		editPopup.add(cutItem);
		editPopup.add(copyItem);
		editPopup.add(pasteItem);
		editPopup.add(deleteItem);
		editPopup.add(selectAllItem);
		// One item is added only when the os.name property contains "Windows", and another only
		// when Desktop.companyid equals "9". Both are still created, styled and wired below either
		// way; they simply never appear in the menu otherwise.
		addPopup.add(addBloombergItem);
		if(System.getProperty("os.name").contains("Windows")) {
		addPopup.add(addRefinitivItem);}
		addPopup.add(addSpGlobalItem);
		addPopup.add(addNasdaqItem);
		addPopup.add(addZemaItem);
		addPopup.add(addClipperItem);
		addPopup.add(addShareExcelItem);
		if(Desktop.companyid.equals("9")) {
		addPopup.add(addFreepointItem);}
		addPopup.addSeparator();
		addPopup.add(previewFormulaItem);
		addPopup.add(createFormulaItem);
		addPopup.add(spreadQueryItem);
		addPopup.addSeparator();
		addPopup.add(cutFormulaItem);
		addPopup.add(copyFormulaItem);
		addPopup.add(pasteFormulaItem);
		addPopup.add(deleteFormulaItem);
		addPopup.add(selectAllFormulaItem);
		internalTreePopup.add(previewTreeItem);
		internalTreePopup.add(deletePathItem);
		formulaTreePopup.add(editFormulaTreeItem);
		formulaTreePopup.add(removeFormulaTreeItem);
		previewFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		createFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		spreadQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		cutFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		copyFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		pasteFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		deleteFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		selectAllFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		
		addBloombergItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		addNasdaqItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		addRefinitivItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		addSpGlobalItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		addZemaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		addClipperItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		addShareExcelItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		addFreepointItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		editSymbolItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		editFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		previewDataItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		cutItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		copyItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		pasteItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		deleteItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		selectAllItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		
		previewTreeItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		renamePathItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		deletePathItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		editFormulaTreeItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		removeFormulaTreeItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		// Each menu item gets one listener built with this builder. The static helpers at the end
		// of the class, such as cutSelection, renamePath and deletePath, take the builder in the
		// same way.
		addBloombergItem.addActionListener(new AddBloombergListener(this));
		addNasdaqItem.addActionListener(new AddNasdaqListener(this));
		addRefinitivItem.addActionListener(new AddEikonListener(this));
		addSpGlobalItem.addActionListener(new AddSPGlobalAction( this));
		
		addZemaItem.addActionListener(new ZemaActionListener(this));
		addClipperItem.addActionListener(new AddClipperListener(this));
		addShareExcelItem.addActionListener(new ShareExcelActionListener(this));
		addFreepointItem.addActionListener(new AddFreepointActionListener( this));
		editSymbolItem.addActionListener(new EditSymbolAction(this));
		editFormulaItem.addActionListener(new OpFormulaActionListener(this));
		previewDataItem.addActionListener(new CopySelectionListener(this));
		cutItem.addActionListener(new FormulaBuilderAction1(this));
		copyItem.addActionListener(new FormulaBuilderAction2(this));
		pasteItem.addActionListener(new FormulaBuilderAction3(this));
		deleteItem.addActionListener(new FormulaBuilderAction4(this));
		selectAllItem.addActionListener(new FormulaBuilderAction5(this));
		previewFormulaItem.addActionListener(new FormulaSelectionInsertAction(this)); 
		createFormulaItem.addActionListener(new FormulaSelectionWrapAction(this));
		spreadQueryItem.addActionListener(new InsertSpreadEquationListener(this)); 
		editFormulaTreeItem.addActionListener(new EditFormulaListener(this));
		removeFormulaTreeItem.addActionListener(new DeleteFormulaListener(this));
		cutFormulaItem.addActionListener(new ChartCommandListener1(this));
		copyFormulaItem.addActionListener(new ChartCommandListener2(this));
		pasteFormulaItem.addActionListener(new ChartCommandListener3(this));
		deleteFormulaItem.addActionListener(new ChartCommandListener4(this));
		selectAllFormulaItem.addActionListener(new ChartCommandListener5(this));
		
		headerPanel.setLayout(null);
		// buildPanel17 creates descriptionField and, unless fromExcel, dateField and the two
		// radios that the end of this constructor uses.
		headerPanel.add(buildPanel17());
		
		buttonPanel.setLayout(null);
		buttonPanel.add(buttonsPanel());
		renamePathItem.addActionListener(new ChartCommandListener6(this));
		deletePathItem.addActionListener(new ChartCommandListener7(this));
		previewTreeItem.addActionListener(new SelectedFormulaListener(this));
		
		mainPanel.add(headerPanel);
		mainPanel.add(buttonPanel);
		mainPanel.setBackground(CColor.colorBG2);
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		tabbedPane.setBounds((int)(20*scale), (int)(120*scale),(int)(550*scale),(int)(650*scale));
		tabbedPane.setBackground(CColor.colorBG2);
		// In live mode the chart panel goes straight into the split pane without tabs. Otherwise
		// tab 0 shows the chart panel titled Curve or Series according to curve, followed by the
		// Internal, Functions and Formulas tabs, each given a ButtonTabComponent. applyCurveFilter
		// and applySeriesFilter later retitle tab 0.
		if(!liveMode) {
		if(curve) {
			tabbedPane.addTab(SQLiteAPI.getTranslate("Curve",Jalbevik.lang), chartPanel);}
		else if (liveMode){
			tabbedPane.addTab(SQLiteAPI.getTranslate("Live",Jalbevik.lang), chartPanel);
		}
		else{
			tabbedPane.addTab(SQLiteAPI.getTranslate("Series",Jalbevik.lang), chartPanel);
		}
		tabbedPane.addTab(SQLiteAPI.getTranslate("Internal",Jalbevik.lang), internalPanel);
		tabbedPane.addTab(SQLiteAPI.getTranslate("Functions",Jalbevik.lang), formulaTreePanel);
		tabbedPane.addTab(SQLiteAPI.getTranslate("Formulas",Jalbevik.lang), formulaPanel);
		tabbedPane.setTabComponentAt(0, new ButtonTabComponent(tabbedPane));
		tabbedPane.setTabComponentAt(1, new ButtonTabComponent(tabbedPane));
		tabbedPane.setTabComponentAt(2, new ButtonTabComponent(tabbedPane));
		tabbedPane.setTabComponentAt(3, new ButtonTabComponent(tabbedPane));
		tabbedPane.getComponent(0).setBackground(CColor.colorBG2);
		tabbedPane.getComponent(1).setBackground(CColor.colorBG2);
		tabbedPane.getComponent(2).setBackground(CColor.colorBG2);
		tabbedPane.getComponent(3).setBackground(CColor.colorBG2);
		splitPane.setLeftComponent(tabbedPane);}
		else {
			splitPane.setLeftComponent(chartPanel);
		}
		splitPane.setRightComponent(equationPanel);
		splitPane.setBounds((int)(20*scale), (int)(80*scale),(int)(1600*scale), (int)(680*scale));
		// A resize weight of 0.5 shares any extra width equally between the two sides.
		splitPane.setResizeWeight(0.5);
		splitPane.setBackground(CColor.colorBG2);
		
		// Both sides get a 650 by 650 scaled minimum, which the split pane respects when it places
		// its divider.
		Dimension minimumSize = new Dimension((int)(650*scale), (int)(650*scale));
		tabbedPane.setMinimumSize(minimumSize);
		equationPanel.setMinimumSize(minimumSize);
		mainPanel.add(splitPane);
		buttonPanel.setBackground(CColor.colorBG2);
		equationPanel.setBackground(CColor.colorBG2);
		filterRowPanel.setBackground(CColor.colorBG2);
		formulaRowPanel.setBackground(CColor.colorBG2);
		headerPanel.setBackground(CColor.colorBG2);
		chartTreeWrapPane.setBackground(CColor.colorBG2);
		internalTreeWrapPane.setBackground(CColor.colorBG2);
		formulaTablePane.setBackground(CColor.colorBG2);
		// The equation is parsed into text and buttons first, and only then read back with
		// getEquationString to seed the history. The history entry therefore uses the editor's own
		// serialised form, which can differ in spacing from the argument: for example, x next to a
		// symbol is written back as "x CL1".
		setEquationText(equation,"");
		equationHistory.add(getEquationString(txtPaneEquation));
		caretHistory.add(txtPaneEquation.getCaretPosition());
		
		// curveRadio and dateField exist only when fromExcel is false, hence the guard. A
		// non-empty date selects Curve, fills the field and runs applyCurveFilter, which reloads
		// the trees in curve form. Without a date the field shows "Latest()", the text previewData
		// and saveEquation will pass on.
		if(!fromExcel) {
		if(date!=null && !date.equals("")) {
			this.curveRadio.setSelected(true);
			this.dateField.setText(date);
			applyCurveFilter();
		}
		else {
			this.curveRadio.setSelected(false);
			this.dateField.setText("Latest()");
		}}
		this.descriptionField.setText(description);
	}
	/**
	 * Save and Cancel are created under Metal unless fromExcel, and the look is then reset to
	 * Nimbus. Each button is positioned absolutely, 100 by 30 scaled pixels, 120 pixels apart.
	 */
	private JPanel buttonsPanel() {
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setBackground(CColor.colorBG2);
		buttonsPanel.setBounds(0, 0,(int)(250*scale), (int)(50*scale));
		buttonsPanel.setLayout(null);
		if(!fromExcel) {
		CommonMethods.setLookFeel("Metal");}
		saveButton = new JButton(SQLiteAPI.getTranslate("Save",Jalbevik.lang));
		cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
		CommonMethods.setLookFeel("Nimbus");
		saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));	
		saveButton.addActionListener(new CloseDialogListener(this));
		buttonsPanel.add(saveButton);
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
		cancelButton.addActionListener(new CloseDialogAltListener(this));
		buttonsPanel.add(cancelButton);
		saveButton.setFocusPainted(false);
		cancelButton.setFocusPainted(false);

		saveButton.setBounds(0, 0,(int)(100*scale), (int)(30*scale));
		cancelButton.setBounds((int)(120*scale), 0,(int)(100*scale), (int)(30*scale));
		return buttonsPanel;
	}


	/**
	 * Same grid as the chart search row. reloadFormulaTable uppercases this field's text and
	 * reverse-translates the combo choice before it starts filtering.
	 */
	private JPanel buildTablePaneFilterPanel() {
		
		JPanel filterFormulaPanel = new JPanel();
		filterFormulaPanel.setBackground(CColor.colorBG2);
		GridBagLayout tablePaneFilterLayout = new GridBagLayout();
		tablePaneFilterLayout.columnWidths = new int[]{(int)(210*scale), 0, 0, 0, 0, (int)(47*scale),(int)(6*scale),(int)(55*scale), 0, 0, 0, 0, 0, 0, 0, 0};
		tablePaneFilterLayout.rowHeights = new int[]{(int)(23*scale), 0};
		tablePaneFilterLayout.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		tablePaneFilterLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		filterFormulaPanel.setLayout(tablePaneFilterLayout);
		
		JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Search",Jalbevik.lang));
		searchLabel.setForeground(CColor.colorFG);
		searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 14),scale));
		GridBagConstraints gbc_lblNewLabel_9 = new GridBagConstraints();
		gbc_lblNewLabel_9.weighty = 1.0;
		gbc_lblNewLabel_9.weightx = 0.1;
		gbc_lblNewLabel_9.anchor = GridBagConstraints.LINE_START;
		gbc_lblNewLabel_9.insets = new Insets(0, 0, 0, (int)(80*scale));
		gbc_lblNewLabel_9.gridx = 0;
		gbc_lblNewLabel_9.gridy = 0;
		filterFormulaPanel.add(searchLabel, gbc_lblNewLabel_9);
		formulaFilterField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		GridBagConstraints gbc_fieldFilter_3 = new GridBagConstraints();
		gbc_fieldFilter_3.fill = GridBagConstraints.BOTH;
		gbc_fieldFilter_3.weighty = 1.0;
		gbc_fieldFilter_3.weightx = 0.6;
		gbc_fieldFilter_3.gridwidth = 7;
		gbc_fieldFilter_3.anchor = GridBagConstraints.WEST;
		gbc_fieldFilter_3.insets = new Insets(0, (int)(-80*scale), 0, (int)(5*scale));
		gbc_fieldFilter_3.gridx = 1;
		gbc_fieldFilter_3.gridy = 0;
		filterFormulaPanel.add(formulaFilterField, gbc_fieldFilter_3);
		formulaCombo = new JComboBox();
		formulaCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		formulaCombo.setBackground(CColor.colorBG6);
		GridBagConstraints gbc_comboBox_9 = new GridBagConstraints();
		gbc_comboBox_9.fill = GridBagConstraints.BOTH;
		gbc_comboBox_9.weighty = 1.0;
		gbc_comboBox_9.weightx = 0.1;
		gbc_comboBox_9.insets = new Insets(0, 0, 0, (int)(5*scale));
		gbc_comboBox_9.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBox_9.gridx = 8;
		gbc_comboBox_9.gridy = 0;
		filterFormulaPanel.add(formulaCombo, gbc_comboBox_9);
		formulaCombo.addItem(SQLiteAPI.getTranslate("AND",Jalbevik.lang));
		formulaCombo.addItem(SQLiteAPI.getTranslate("OR",Jalbevik.lang));
		// Key releases in the search field and changes of the AND/OR choice both reach listeners
		// built with this builder.
		formulaFilterField.addKeyListener(new ReleaseRefreshKeyAdapter(this));
		formulaCombo.addActionListener(new ReloadActionListener(this));
		return filterFormulaPanel;
	}
	/**
	 * Builds the header row with absolute positions: the description label and field at x 950,
	 * and, unless fromExcel, a type panel at x 0 with the Series and Curve radios and the hidden
	 * date label, field and calendar button. In live mode the type panel is filled but never
	 * added, so those components exist yet never show.
	 */
	private JPanel buildPanel17() {
		JPanel headerRow = new JPanel();
		headerRow.setBackground(CColor.colorBG2);
		headerRow.setBounds(0, (int)(10*scale), (int)(1590*scale), (int)(40*scale));
		headerRow.setLayout(null);
		ButtonGroup group = new ButtonGroup();
		JPanel descriptionPanel = new JPanel();
		descriptionPanel.setBackground(CColor.colorBG2);
		descriptionPanel.setBounds((int)(950*scale), 0, (int)(730*scale), (int)(30*scale));
		headerRow.add(descriptionPanel);
		descriptionPanel.setLayout(null);
		JLabel descriptionLabel = new JLabel(SQLiteAPI.getTranslate("Description",Jalbevik.lang));
		descriptionLabel.setBounds(0, 0, (int)(150*scale), (int)(30*scale));
		descriptionPanel.add(descriptionLabel);
		descriptionLabel.setForeground(CColor.colorFG);
		descriptionLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
		descriptionField = new JTextField();
		descriptionField.setBounds((int)(160*scale), 0, (int)(370*scale), (int)(30*scale));
		descriptionPanel.add(descriptionField);
		descriptionField.setColumns(10);
		descriptionField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		if(!fromExcel) {
			JPanel typePanel = new JPanel();
			typePanel.setBackground(CColor.colorBG2);
			typePanel.setBounds(0, 0, (int)(640*scale), (int)(30*scale));
			if(!liveMode) {
				headerRow.add(typePanel);
			}
			typePanel.setLayout(null);
			dateLabel.setForeground(CColor.colorFG);
			dateLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
			dateLabel.setBounds((int)(300*scale), 0, (int)(100*scale), (int)(30*scale));
			typePanel.add(dateLabel);
			calendarButton = new JButton();
			// The calendar icon and the three radio icons (unchecked, hovered, checked) are loaded
			// from files under filesPath and scaled to 20 and 15 scaled pixels square.
			calendarButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"calendar.png"), (int)(20*scale), (int)(20*scale)));
			dateField = new JTextField();
			dateField.setColumns(10);
			dateField.setBounds((int)(400*scale), 0, (int)(135*scale), (int)(30*scale));
			calendarButton.setBounds((int)(535*scale), 0, (int)(30*scale), (int)(30*scale));
			typePanel.add(dateField);
			typePanel.add(calendarButton);
			dateField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
			// Hidden until curve mode; applyCurveFilter shows these three components and
			// applySeriesFilter hides them again.
			dateLabel.setVisible(false);
			dateField.setVisible(false);
			calendarButton.setVisible(false);
			calendarButton.addMouseListener(new LocationTextMouseAdapter(this, headerRow));
			seriesRadio = new JRadioButton(SQLiteAPI.getTranslate("Series",Jalbevik.lang));
			seriesRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiounchecked.png"), (int)(15*scale), (int)(15*scale)));
			seriesRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiohovered.png"), (int)(15*scale), (int)(15*scale)));
			seriesRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiochecked.png"), (int)(15*scale), (int)(15*scale)));
			seriesRadio.setBounds(0, 0, (int)(90*scale), (int)(30*scale));
			typePanel.add(seriesRadio);
			// Series starts selected. Both radios share one ButtonGroup, so choosing one clears
			// the other, and the constructor selects Curve when a date is supplied.
			seriesRadio.setSelected(true);
			seriesRadio.addActionListener(new SeriesRadioListener(this));
			seriesRadio.setForeground(CColor.colorFG);
			seriesRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
			group.add(seriesRadio);
			curveRadio = new JRadioButton(SQLiteAPI.getTranslate("Curve",Jalbevik.lang));
			curveRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiounchecked.png"), (int)(15*scale), (int)(15*scale)));
			curveRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiohovered.png"), (int)(15*scale), (int)(15*scale)));
			curveRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath+"radiochecked.png"), (int)(15*scale), (int)(15*scale)));
			curveRadio.setBounds((int)(100*scale), 0, (int)(90*scale), (int)(30*scale));
			typePanel.add(curveRadio);
			curveRadio.addActionListener(new CurveRadioListener(this));
			curveRadio.setForeground(CColor.colorFG);
			curveRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
			group.add(curveRadio);
		}
		return headerRow;
	}
	public static void addEquation() {
		TableModel model = formulaTable.getModel();
	}
	/**
	 * Switches the builder to curve mode. curve is set first because reloadChartTreeModel,
	 * reloadChartTree and reloadInternalTree all branch on it. The chart model is rebuilt from
	 * tmcPath, a filter thread starts on the current search text, the curve loader then runs
	 * synchronously, tab 0 is retitled, the date controls appear and the internal tree reloads as
	 * "curve".
	 */
	final void applyCurveFilter() {
		curve = true;
		reloadChartTreeModel();
		treeFilter.setTreeFilterDecorator(chartTree, (item, text) -> {
			if(item instanceof FileStore) {
				FileStore fs = (FileStore) item;
				return fs.pair.value.toLowerCase().contains(text);
			}
			else {
				return item.toString().toLowerCase().contains(text);
			}
		});
		
		// The search text is lowercased to match the lowercasing the rule applies to nodes: "WTI"
		// becomes "wti" and then matches a node whose pair.value is "Crude WTI".
		String partialPath = this.filterField.getText().toLowerCase();
		String operator = SQLiteAPI.reverseTranslate(this.filterCombo.getSelectedItem().toString(), Jalbevik.lang);
		boolean isAnd = false;
		// reverseTranslate maps the displayed combo text back to its untranslated form; anything
		// other than "AND" leaves isAnd false.
		if(operator.equals("AND")) {
			isAnd = true;
		}
		TreeNode root = (TreeNode) this.chartTree.getModel().getRoot();
		UpdateTreeThread thread = new UpdateTreeThread(this.chartTree,partialPath,isAnd,
				(item, text) -> {
					if(item instanceof FileStore) {
						FileStore fs = (FileStore) item;
						return fs.pair.value.toLowerCase().contains(text);
					}
					else {
						return item.toString().toLowerCase().contains(text);
					}
				});
		thread.start();
		reloadChartTree();
		this.tabbedPane.setTitleAt(0, "Curve");
		this.dateLabel.setVisible(true);
		this.dateField.setVisible(true);
		this.calendarButton.setVisible(true);
		reloadInternalTree();
		String partialPath2 = this.internalFilterField.getText();
		String operator2 = SQLiteAPI.reverseTranslate(this.internalCombo.getSelectedItem().toString(), Jalbevik.lang);
		TreeNode root2 = (TreeNode) this.internalTree.getModel().getRoot();
	}
	/**
	 * Builds the Functions tab: formulaTree in a gradient-backed scroll pane above a read-only
	 * helper text pane that FormulaTreeMouseListener receives. reloadChartTree runs synchronously
	 * at the start, before formulaTree is styled.
	 */
	private JPanel buildTreePane() {
		JPanel formulaTreePanel = new JPanel();
		reloadChartTree();
		formulaTree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		
		Font baseFont = UIManager.getFont("Tree.font");
		Font treeFont = formulaTree.getFont();
		double sizeAdjust = treeFont.getSize2D() - baseFont.getSize2D();
		TreeCellRenderer renderer = new TreeCellRenderer(true,scale);
		formulaTree.setCellRenderer(renderer);
		if(CColor.style.equals("Dark")) {
			formulaTree.setBackground(new Color(0,0,0,0));}
		formulaTree.setDragEnabled(true);
		TreeTransferHandler th = new TreeTransferHandler("");
		formulaTree.setTransferHandler(th);
		formulaTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		formulaTree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		formulaTree.setRootVisible(false);
		// Two-cell GridBag: the tree takes weighty 0.6 and the helper 0.4 of the spare height.
		// gbc2 uses gridy 6, but the empty rows in between have no height, so the helper sits
		// directly under the tree.
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagConstraints gbc2 = new GridBagConstraints();
		formulaTreePanel.setLayout(gbl);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 0.6;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.BOTH;
		JScrollPane sourceTreeScrollPane = new JScrollPane(formulaTree);
		formulaTreePane.setLayout(new BorderLayout());
		formulaTreePanel.add(formulaTreePane,gbc);
		formulaTreePane.add(sourceTreeScrollPane);
		JTextPane helper = new JTextPane();
		if(CColor.style.equals("Dark")) {
			helper.setBackground(new Color(0,0,0,0));}
		JScrollPane helperScroller = new JScrollPane(helper);
		helper.setForeground(CColor.colorFG);
		gbc2.anchor = GridBagConstraints.CENTER; 
		gbc2.gridx = 0;
		gbc2.gridy = 6;
		gbc2.weightx = 1;
		gbc2.weighty = 0.4;
		gbc2.fill = GridBagConstraints.BOTH;
		equationPane.setLayout(new BorderLayout());
		formulaTreePanel.add(equationPane,gbc2);
		equationPane.add(helperScroller);
		helper.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		helper.setEditable(false);
		helper.setEditorKit(new CustomStyledEditorKit());
		helper.setText("");
		// The helper's minimum and preferred width is the pixel width of "0000" in its own font,
		// and its height is 145 scaled pixels. Fill BOTH stretches it beyond that, so the small
		// width only sets how far it can shrink.
		FontMetrics fontMetrics = helper.getFontMetrics(helper.getFont());
		int ww = fontMetrics.stringWidth("0000");
		int hh = (int)(145*scale);
		Dimension dd = new Dimension(ww,hh);
		helper.setMinimumSize(dd);
		helper.setPreferredSize(dd);
		
		FormulaTreeMouseListener formula = new FormulaTreeMouseListener(this, helper);
		formulaTree.addMouseListener(formula);
		sourceTreeScrollPane.getHorizontalScrollBar().addMouseListener(new BuilderMouseListener2(this));
		sourceTreeScrollPane.getViewport().addChangeListener(new BuilderChangeListener2(this));
		sourceTreeScrollPane.getViewport().addMouseMotionListener(new BuilderMouseMotionListener(this));
		sourceTreeScrollPane.getViewport().addFocusListener(new BuilderFocusListener(this));
		sourceTreeScrollPane.getHorizontalScrollBar().addAdjustmentListener(new BuilderScrollListener(this));
		sourceTreeScrollPane.getHorizontalScrollBar().addAdjustmentListener(new BuilderScrollbarListener(this));
		helperScroller.getHorizontalScrollBar().addMouseListener(new BuilderMouseListener(this));
		helperScroller.getViewport().addChangeListener(new BuilderChangeListener(this));
		helperScroller.getViewport().addMouseMotionListener(new FormulaBuilderRefreshDragListener(this));
		helperScroller.getViewport().addFocusListener(new FormulaBuilderRefreshFocusHandler(this));
		helperScroller.getHorizontalScrollBar().addAdjustmentListener(new ChartScrollListener(this));
		helperScroller.getHorizontalScrollBar().addAdjustmentListener(new ChartScrollBarListener(this));
		formulaTree.addTreeSelectionListener(new TreeSelectionRefreshListener(this));
		formulaTree.addMouseMotionListener(new TreeMotionRefreshListener(this));
		return formulaTreePanel;
	}
	/**
	 * Repaints the six GradientPane backgrounds behind the trees, the table and the equation
	 * editor; no data is touched.
	 */
	final void repaintPanes() {
		this.chartTreePane.repaint();
		this.internalTreePane.repaint();
		this.tablePane.repaint();
		this.formulaTreePane.repaint();
		this.equationPane.repaint();
		this.equationEditorPane.repaint();
   }
	/**
	 * Builds the Internal tab's tree. reloadInternalTree runs before any styling and reads
	 * internalFilterField and internalCombo, which the constructor has already filled.
	 */
	private JScrollPane buildInternalTreePane() {
		internalTree = new FontTooltipTree(this);
		reloadInternalTree();
		internalTree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		internalTree.setRootVisible(false);
		// showTreePopup compares the clicked component's name with "treeinternal" to set
		// internalSelected, so this name must stay in step with that check.
		internalTree.setName("treeinternal");
		internalTree.addMouseListener(new BuilderMouseListener3(this));
		FormulaTreeKeyAdapter2 keyAdapter = new FormulaTreeKeyAdapter2(this);
		internalTree.addKeyListener(keyAdapter);
		TreeCellRenderer renderer = new TreeCellRenderer(false,scale);
		Font baseFont = UIManager.getFont("Tree.font");
		Font treeFont = internalTree.getFont();
		double sizeAdjust = treeFont.getSize2D() - baseFont.getSize2D();
		internalTree.setCellRenderer(renderer);
		if(CColor.style.equals("Dark")) {
			internalTree.setBackground(new Color(0,0,0,0));}
		internalTree.setDragEnabled(true);
		// Drags from this tree carry the "Internal" label, whereas chartTree and formulaTree pass
		// an empty string.
		TreeTransferHandler th = new TreeTransferHandler("Internal");
		internalTree.setTransferHandler(th);
		internalTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		JScrollPane sourceTreeScrollPane = new JScrollPane(internalTree);
		sourceTreeScrollPane.getHorizontalScrollBar().addMouseListener(new InternalScrollMouseListener(this));
		sourceTreeScrollPane.getViewport().addChangeListener(new BuilderChangeListener3(this));
		sourceTreeScrollPane.getViewport().addMouseMotionListener(new InternalViewportMotionListener(this));
		sourceTreeScrollPane.getViewport().addFocusListener(new BuilderFocusListener2(this));
		sourceTreeScrollPane.getHorizontalScrollBar().addAdjustmentListener(new BuilderScrollListener2(this));
		sourceTreeScrollPane.getHorizontalScrollBar().addAdjustmentListener(new BuilderScrollBarListener(this));
		internalTree.addTreeSelectionListener(new BuilderTreeSelectionListener(this));
		internalTree.addMouseMotionListener(new BuilderMouseTrackListener(this));

		return sourceTreeScrollPane;
	}
	/**
	 * Chooses the loader by curve and calls run() directly instead of start(), so the loading
	 * happens on the calling thread and this method returns only after it finishes.
	 */
	final void reloadChartTree(){
		if(curve) {
			ReloadFirstTreeModelThread firstModelThread = new ReloadFirstTreeModelThread(this);
			firstModelThread.run();	
		}
		else {
			ReloadSecondTreeModelThread secondModelThread = new ReloadSecondTreeModelThread(this);
			secondModelThread.run();
		}
	}
	/**
	 * Builds the first layer of the chart tree from a request of the form
	 * prefix@|+filter@|+operator, with an empty filter and the reverse-translated AND. In series
	 * mode, for example, the request is "firstlayerpath@|+@|+" followed by that operator, read
	 * against tmsPath. liveMode is tested before curve, so a live builder always loads the live
	 * tree.
	 */
	final void reloadChartTreeModel(){
		String str = "";
		String operatorTranslation = SQLiteAPI.reverseTranslate("AND", Jalbevik.lang);
		String partial = str;
		String operator = operatorTranslation;
		String oper = "@|+";
		DefaultTreeModel treeModel;
		if(this.liveMode) {
			// the live tree, whose nodes the tree's listener opens with "live" requests
			treeModel = CommonMethods.updateTreeModel("live","firstlayerpath" + oper + partial + oper + operator, null, FrmChartFormulaBuilder.tmlPath);
			this.chartTree.setModel(treeModel);
		}
		else if(this.curve) {
			treeModel = CommonMethods.updateTreeModel("hist","firstlayerpathcurve" + oper + partial + oper + operator,
					null, FrmChartFormulaBuilder.tmcPath);
			TreeNode root = (TreeNode)treeModel.getRoot();
			this.chartTree.setModel(treeModel);
		}
		else {
			treeModel = CommonMethods.updateTreeModel("hist","firstlayerpath"+ oper + partial + oper + operator, null, FrmChartFormulaBuilder.tmsPath);
			TreeNode root = (TreeNode)treeModel.getRoot();
			this.chartTree.setModel(treeModel);
		}
		treeFilter = TreeFilterDecorator.decorate(chartTree, (item, text) -> {
			if(item instanceof FileStore) {
				FileStore fs = (FileStore) item;
				return fs.pair.value.toLowerCase().contains(text);
			}
			else {
				return item.toString().toLowerCase().contains(text);
			}
		});
	}
	/**
	 * Shows a placeholder root at once, then starts a TreeInternalThread that fills the tree for
	 * "curve" or "series" from the search text and operator. The oldest entry in internalThreads
	 * is dropped first, and the new thread is recorded only when there is search text.
	 */
	final void reloadInternalTree(){
		if(internalThreads.size() > 0) {
			internalThreads.remove(0);
		}
		KeyValuePair keyVal2 = new KeyValuePair("JalbeVik","JalbeVik");
		FileStore seriesStr2 = new FileStore(null,keyVal2);
		DefaultMutableTreeNode seriesNode2 = new DefaultMutableTreeNode(seriesStr2);
		DefaultTreeModel seriesTreeModel2 = new DefaultTreeModel(seriesNode2);
		internalTree.setModel(seriesTreeModel2);
		
		// The internal search text is uppercased here, whereas the chart search text is lowercased
		// before filtering.
		String partialPath = this.internalFilterField.getText().toUpperCase();
		String operator = SQLiteAPI.reverseTranslate(this.internalCombo.getSelectedItem().toString(), Jalbevik.lang);
		if(this.curve) {
			TreeInternalThread thread = new TreeInternalThread(this.internalTree,"curve",partialPath,operator);
			if(!partialPath.equals("")) {
			internalThreads.add(thread);}
			thread.start();
		}
		else{
			TreeInternalThread thread = new TreeInternalThread(this.internalTree,"series",partialPath,operator);
			if(!partialPath.equals("")) {
			internalThreads.add(thread);}
			thread.start();
		}
	}

	/**
	 * Creates the Formulas table and assigns it to the static formulaTable. Headers come from
	 * translated names for columns 0 to 2, and the table is a drag source with the same transfer
	 * handler settings as the panel around it.
	 */
	private JScrollPane buildFormulaTablePane() {
		FrmChartFormulaBuilder.formulaTable = new NonEditableTable2(this,0,4);
		formulaTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		TableValueInsertAdapter rowListener = new TableValueInsertAdapter(this);
		formulaTable.addMouseListener(rowListener);
		BuilderKeyListener rowKeyListener = new BuilderKeyListener(this);
		formulaTable.addKeyListener(rowKeyListener);
		TableColumnModel columnModel = formulaTable.getColumnModel();
		JTableHeader jt = formulaTable.getTableHeader(); 
		jt.setBackground(CColor.colorBG2);
		jt.setForeground(CColor.colorBG1.darker());
		columnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Formula",Jalbevik.lang));
		columnModel.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Equation",Jalbevik.lang));
		columnModel.getColumn(2).setHeaderValue(SQLiteAPI.getTranslate("Description",Jalbevik.lang));
		columnModel.getColumn(0).setPreferredWidth((int)(100*scale));
		columnModel.getColumn(1).setPreferredWidth((int)(150*scale));
		columnModel.getColumn(2).setPreferredWidth((int)(200*scale));
		if(CColor.style.equals("Dark")) {
			formulaTable.setBackground(new Color(0,0,0,0));}
		// JTable.removeColumn only removes the column from the view. Column 3 therefore stays in
		// the model and can still be read through getModel() with index 3, while three columns are
		// shown.
		formulaTable.removeColumn(columnModel.getColumn(3));
		formulaTable.setDragEnabled(true);
		formulaTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
		
		formulaTable.setRowSelectionAllowed(true);
		formulaTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 14),scale));
		// Row selection in one contiguous block. showFormulaTablePopup enables its items from
		// getSelectedRowCount.
		formulaTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		formulaTable.setTransferHandler(new TableTransferHandler(false, true, false));
		JScrollPane scrollPaneAvailableIndices = new JScrollPane(formulaTable);
		formulaTable.addMouseMotionListener(new BuilderMouseDragListener(this));
		formulaTable.getModel().addTableModelListener(new BuilderTableModelListener(this));
		formulaTable.getTableHeader().addMouseMotionListener(new BuilderMouseMoveListener(this));
		formulaTable.getTableHeader().addMouseListener(new BuilderMouseButtonListener(this));
		formulaTable.addPropertyChangeListener(new BuilderPropertyListener2(this));
		scrollPaneAvailableIndices.getHorizontalScrollBar().addMouseListener(new BuilderMouseStateListener(this));
		scrollPaneAvailableIndices.getViewport().addMouseMotionListener(new BuilderPointerListener(this));
		scrollPaneAvailableIndices.getViewport().addFocusListener(new BuilderFocusTracker(this));
		scrollPaneAvailableIndices.getViewport().addChangeListener(new BuilderStateChangeListener(this));
		scrollPaneAvailableIndices.getHorizontalScrollBar().addAdjustmentListener(new ScrollAdjustmentListener(this));
		scrollPaneAvailableIndices.getHorizontalScrollBar().addAdjustmentListener(new PaneScrollListener(this));
		formulaTable.setFillsViewportHeight(true);

		return scrollPaneAvailableIndices;
	}
	/**
	 * Wraps txtPaneEquation, with its keyboard, caret, focus, mouse and drag listeners, in a
	 * GradientScrollPane2 under an "Equation" label.
	 */
	private JPanel buildEquationPanel() {
		JPanel equationPanel = new JPanel();
		equationPanel.setBackground(CColor.colorBG2);
		equationPanel.setLayout(new BorderLayout());
		txtPaneEquation.setForeground(CColor.colorFG);
		JLabel label2 = new JLabel(SQLiteAPI.getTranslate("Equation",Jalbevik.lang));
		label2.setForeground(CColor.colorFG);
		label2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 14),scale));
		if(CColor.style.equals("Dark")) {
			txtPaneEquation.setBackground(new Color(0,0,0,0));}
		txtPaneEquation.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		txtPaneEquation.addKeyListener(new EquationKeyShortcutListener(this));
		txtPaneEquation.getCaret().addChangeListener(new EquationStateChangeListener(this));
		txtPaneEquation.addFocusListener(new EquationFocusListener(this));
		txtPaneEquation.addMouseMotionListener(new EquationDragSelectionListener(this));
		txtPaneEquation.addMouseMotionListener(new EquationMotionListener(this));
		txtPaneEquation.addMouseListener(new EquationPopupMouseListener(this));
		txtPaneEquation.setBounds(0, 0, (int)(530*scale),(int)(650*scale));
		// setEditorKit gives the pane a new document created by the kit, so anything already in
		// the document would be dropped. The constructor sets the equation text only after this
		// panel is built.
		txtPaneEquation.setEditorKit(new CustomStyledEditorKit());
		
		txtPaneEquation.setDragEnabled(true);
		txtPaneEquation.setTransferHandler(new TextPaneTransferHandler(this));
		txtPaneEquation.addCaretListener(new EquationCaretListener(this));
		txtPaneEquation.addPropertyChangeListener(new BuilderPropertyListener(this));
		JScrollPane scrollPane = new GradientScrollPane2(this,txtPaneEquation);
		scrollPane.getHorizontalScrollBar().addMouseListener(new FormulaBuilderRefreshMouseListener(this));
		scrollPane.getViewport().addChangeListener(new FormulaBuilderRefreshChangeListener(this));
		scrollPane.getViewport().addMouseMotionListener(new FormulaBuilderRefreshMotionListener(this));
		scrollPane.getViewport().addFocusListener(new FormulaBuilderRefreshFocusListener(this));
		scrollPane.getHorizontalScrollBar().addAdjustmentListener(new FormulaBuilderRefreshAdjustmentListener(this));
		scrollPane.getHorizontalScrollBar().addAdjustmentListener(new EquationScrollbarListener(this));
		equationPanel.add(label2,BorderLayout.NORTH);
		equationPanel.add(scrollPane,BorderLayout.CENTER);
		return equationPanel;
	}
	// Symbols in the equation become toggle buttons; functions, keywords, numbers and quoted text stay plain text.
	final void setEquationText(String equation,String equationid) {
		StringBuilder buttonTextb = new StringBuilder();
		ArrayList var_names = new ArrayList();
		ArrayList var_indexes = new ArrayList();
		// Token positions below are offsets into the trimmed string, so every substring call uses
		// trimmedEquation too; only the branch with no symbols writes the untrimmed original.
		String trimmedEquation = equation.trim();
	    // A token is either a bracketed run such as "[My Series]", taken whole with its spaces, or
	    // a run of Unicode letters, decimal digits, '_', '.', apostrophes and double quotes.
	    // Operators, parentheses and spaces separate tokens, so "(CL1+2)" yields the tokens CL1
	    // and 2.
	    String functionRegex = "\\[([^]]+)\\]|[\\p{L}\\p{Nd}_.'\\\"]+"; 
	    Pattern pattern = Pattern.compile(functionRegex, Pattern.UNICODE_CHARACTER_CLASS);
	    Matcher m = pattern.matcher(trimmedEquation);
	    String opFunctions[] = WebServiceOps.getOpFunctions();
	    String keywords[] = {"if","else","then","end","and","or","is","not","null"};
	    // q counts the double quotes found at token edges; while it is odd, tokens lie inside a
	    // quoted string and never become buttons. In the quoted text "a x b", the tokens are "a (q
	    // becomes 1), x (skipped because q is odd) and b" (q becomes 2).
	    int q = 0;
	    while (m.find()) {
	        // Tokens are lowercased only for the function and keyword lookups, so IF or Then count
	        // as keywords too. Numbers stay plain text, and isNumeric also counts forms such as
	        // 1e5 or NaN as numbers.
	        if((!contains(opFunctions, m.group().toLowerCase())) && (!contains(keywords, m.group().toLowerCase()))) {
	        if(!isNumeric(m.group())) {
	        	if(m.group().startsWith("\"")) {
	        		q+=1;
	        	}
	        	if(m.group().endsWith("\"")) {
	        		q+=1;
	        	}
	        	// A token touching a quote is never a button, even a whole quoted word such as
	        	// "abc", which moves q by 2 and leaves it even.
	        	if((!m.group().startsWith("\"")) && (!m.group().endsWith("\""))) {
	        		if(q % 2 == 0) {
	        	var_names.add(m.group());
	            var_indexes.add(m.start());}}
	        }
	        }
	    }
		
		// With no symbols, the untrimmed equation replaces the whole document. The other branches
		// insert at the caret with replaceSelection, so they expect an empty pane with the caret
		// at 0, as in the constructor and in pasteSelection after setText("").
		if(var_names.isEmpty()) {
			txtPaneEquation.setText(equation);
			return;
		}
		else if(var_names.size() == 1) {
			// One symbol: the text before it, the button, then the rest. A non-empty equationid is
			// appended after a dot, so CL1 with id Close becomes a button reading CL1.Close.
			String buttonText = new String();
			if(equationid.equals("")) {
				buttonText = (String)var_names.get(0);}
			else {
				buttonText = ((String)var_names.get(0) + "." + equationid);
			}
			String initialEquationSubstring = trimmedEquation.substring(0,(Integer)var_indexes.get(0));
			String finalEquationSubstring = trimmedEquation.substring((Integer)var_indexes.get(0)+((String)var_names.get(0)).length(),trimmedEquation.length());
			txtPaneEquation.replaceSelection(initialEquationSubstring);
			appendNewButton(txtPaneEquation, buttonText,CColor.colorBG5);
			txtPaneEquation.replaceSelection(finalEquationSubstring);
		}
		else {
			// Several symbols: each step inserts a button and then the text up to the next symbol,
			// and the leading text is inserted only when j is 0. For "if CL1 > 2 then CO1 else 0
			// end", CL1 starts at 3 and CO1 at 16, giving "if ", [CL1], " > 2 then ", [CO1], "
			// else 0 end".
			for(int j=0;j<= var_names.size()-1; ++j) {
			int aa2 = (Integer)var_indexes.get(j);
			String buttonText = new String();
			if(equationid.equals("")) {
				buttonText = (String)var_names.get(j);}
			else {
			    buttonText = ((String)var_names.get(j) + "." + equationid );}
			if(j==0) {
				String initialEquationSubstring = trimmedEquation.substring(0,(Integer)var_indexes.get(j));
				String finalEquationSubstring = trimmedEquation.substring((Integer)var_indexes.get(j)+((String)var_names.get(j)).length(),(Integer)var_indexes.get(j+1));
				txtPaneEquation.replaceSelection(initialEquationSubstring);
				appendNewButton(txtPaneEquation, buttonText,CColor.colorBG5);
				txtPaneEquation.replaceSelection(finalEquationSubstring);
			}
			else if(j==var_names.size()-1) {
			int aa=(Integer)var_indexes.get(j-1);
			String sss = (String)var_names.get(j-1);
			int aa3 = (Integer)var_indexes.get(j);
			String finalEquationSubstring = trimmedEquation.substring((Integer)var_indexes.get(j)+((String)var_names.get(j)).length(),trimmedEquation.length());
			appendNewButton(txtPaneEquation, buttonText,CColor.colorBG5);
			txtPaneEquation.replaceSelection(finalEquationSubstring);
				
			}
			else {
				// Middle symbols: initialEquationSubstring here is the text from the end of symbol
				// j to the start of symbol j+1, and it is inserted after the button.
				int aa=(Integer)var_indexes.get(j-1);
				String sss = (String)var_names.get(j-1);
				int aa3 = (Integer)var_indexes.get(j);
				String initialEquationSubstring = trimmedEquation.substring((Integer)var_indexes.get(j)+((String)var_names.get(j)).length(),(Integer)var_indexes.get(j+1));
				appendNewButton(txtPaneEquation, buttonText,CColor.colorBG5);
				txtPaneEquation.replaceSelection(initialEquationSubstring);
			}
			
			
		}}
		// Brackets are coloured only after every piece is inserted, so their nesting depth is read
		// from the finished document.
		colorBrackets(txtPaneEquation);
	}
	
	/**
	 * Exact, case-sensitive comparison. setEquationText lowercases the token before calling it, so
	 * only lowercase array entries can match there.
	 */
	public static boolean contains(final String[] arr, final String key) {
	    return Arrays.stream(arr).anyMatch(key::equals);
	}
	
	/**
	 * True for anything Double.parseDouble accepts: plain integers and decimals, and also forms
	 * such as 1e5, 2d, NaN or Infinity.
	 */
	public boolean isNumeric(String str) { 
		try {  
			Double.parseDouble(str);  
		}
		catch(NumberFormatException e) {  
			try {
				Integer.valueOf(Integer.parseInt(str));
			}
			catch(NumberFormatException u) {
				return false;  
				}
		}  
		return true;  
	}
	
	/**
	 * Returns the selection as a Vector with one element per document offset: the embedded
	 * JToggleButton where there is one, otherwise that single character as a String. An empty
	 * selection, where start equals end, gives an empty Vector. setEquationSelection replays it.
	 */
	public Vector getEquationSelection(javax.swing.JComponent comp) {
		JTextPane tp = (JTextPane)comp;
		Vector comps = new Vector();		
		String selText = "";
		StyledDocument doc = (StyledDocument)tp.getDocument();

		for(int i=tp.getSelectionStart();i<=tp.getSelectionEnd()-1;i++) {
			Element runElement = doc.getCharacterElement(i);
			AttributeSet attributes = runElement.getAttributes();
			if (attributes.containsAttribute("$ename", "component")) {
				comps.add(StyleConstants.getComponent(attributes));
				selText += ((javax.swing.JToggleButton)StyleConstants.getComponent(attributes)).getText();
			}
			else {
				try {
					comps.add(tp.getText(i, 1));
					selText += tp.getText(i, 1);
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
			}
		}

		return comps;
	}
	/**
	 * Marks the buttons inside a range as selected in colorFG and resets every other button to
	 * unselected in colorBG5, the colour setEquationText gives new buttons. With initialcaret 7
	 * and finalcaret 3, the range is offsets 3 to 6.
	 */
	public void selectButtons(javax.swing.JComponent comp) {
		JTextPane tp = (JTextPane)comp;
		StyledDocument doc = (StyledDocument)tp.getDocument();
		int minstart;
		int maxfinish;
		int b = initialcaret;
		int g = finalcaret;
		// Both fields at 0 mean no stored range, and the pane's current selection is used instead.
		if((b==0) && (g==0)) {
			minstart = tp.getSelectionStart();
			maxfinish = tp.getSelectionEnd();
		}
		else if (b>g){
			minstart = g;
			maxfinish = b;
		}
		else{
			minstart = b;
			maxfinish = g;
		}
		for(int i=0;i<=tp.getDocument().getLength()-1;i++) {
			Element runElement = doc.getCharacterElement(i);
			AttributeSet attributes = runElement.getAttributes();
			if (attributes.containsAttribute("$ename", "component")) {
				// Half-open range: a button at offset maxfinish is outside it, so a range from 2
				// to 5 covers buttons at offsets 2, 3 and 4.
				if((i>=minstart) && (i<=maxfinish-1)) {
					((javax.swing.JToggleButton)StyleConstants.getComponent(attributes)).setSelected(true);
					((javax.swing.JToggleButton)StyleConstants.getComponent(attributes)).setForeground(CColor.colorFG);
				}
				else {
					((javax.swing.JToggleButton)StyleConstants.getComponent(attributes)).setSelected(false);
					((javax.swing.JToggleButton)StyleConstants.getComponent(attributes)).setForeground(CColor.colorBG5);
				}
			}
		}

	}
	/**
	 * Replays a Vector from getEquationSelection at the caret. An element whose class name
	 * contains none of the listed strings, a String for instance, is inserted as text. Any other
	 * element is cast to JToggleButton, and appendNewButton creates a new button with its text,
	 * because a Swing component can only have one parent. New buttons always go into
	 * txtPaneEquation.
	 */
	public void setEquationSelection(javax.swing.JComponent comp, Vector comps) {
		JTextPane tp = (JTextPane)comp;
		for(int i=0; i<=comps.size()-1; ++i) {
			if(!(comps.elementAt(i).getClass().toString().contains("JToggleButton")) 
			&& !(comps.elementAt(i).getClass().toString().contains("FrmChartFormulaBuilder"))
			&& !(comps.elementAt(i).getClass().toString().contains("ForumulaFormWrapper"))
			&& !(comps.elementAt(i).getClass().toString().contains("jalbevik"))) {
				tp.replaceSelection(comps.elementAt(i).toString());}
			else {
				appendNewButton(txtPaneEquation, ((JToggleButton)comps.elementAt(i)).getText(),CColor.colorBG5);
			}
		}
	}
	/**
	 * Creates a FormulaToggleButton under Metal and embeds it at the caret. The button shows the
	 * whole text when it contains no '-', otherwise the second piece of a split on " - ". For
	 * "Energy|Crude - WTI" the button reads WTI, and the surrounding text described below is added
	 * around it.
	 */
	public void appendNewButton(JTextPane componentx, String buttonText, Color color) {
		CommonMethods.setLookFeel("Metal");
		// Set before the button is created under Metal, so the button's selected state paints in
		// this colour.
		UIManager.put("ToggleButton.select", new Color(57,105,138));
		Point v = new Point();
		String [] words = buttonText.split("\\ \\-\\ ",-1);
		String buttonSymbol;
		if(buttonText.indexOf("-") == -1) {
		    buttonSymbol = buttonText;
		}
		else {
			buttonSymbol = words[1];
		}
		JToggleButton jb = new FormulaToggleButton(this,buttonSymbol);
		jb.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
		// Embedded components line up on the text baseline by their alignmentY, so 0.85 places
		// most of the button above the baseline.
		jb.setAlignmentY(0.85f); 
		jb.setOpaque(false);
		jb.setFocusPainted(false);
		// A button that cannot take focus leaves keyboard focus in the text pane when it is
		// clicked.
		jb.setFocusable(false);
		jb.setForeground(color);
		jb.setTransferHandler(new ButtonExportTransferHandler(this));
		jb.setMargin(new Insets(0, 0, (int)(10*scale), (int)(10*scale)));
		jb.setBorder(null);
		jb.addMouseMotionListener(new ButtonDragListener(this, componentx));
		jb.addMouseListener(new FormulaButtonMouseListener(this, jb, componentx));
		// The insertion offset is kept in the shared static
		// ButtonExportTransferHandler.selectionStart. It is read again after the button goes in,
		// so the closing ")" lands after the button rather than before it.
		ButtonExportTransferHandler.selectionStart = componentx.getCaret().getDot();
		if(buttonText.indexOf("-") == -1) {
			componentx.insertComponent(jb);
		}
		else {
			// Internal series are wrapped as internal(<symbol>)
			StyledDocument doc = componentx.getStyledDocument();
			try {
				doc.insertString(ButtonExportTransferHandler.selectionStart, "internal(", null);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		    componentx.insertComponent(jb);
		    ButtonExportTransferHandler.selectionStart = componentx.getCaret().getDot();
		    try {
				doc.insertString(ButtonExportTransferHandler.selectionStart, ")", null);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
		CommonMethods.setLookFeel("Nimbus");
	}
	/**
	 * Serialises the document into an equation string, adding spaces only where a button would
	 * otherwise fuse with word characters. A round trip keeps simple equations intact: "(CL1+2)"
	 * parsed by setEquationText and read back here gives "(CL1+2)" again.
	 */
	public String getEquationString(javax.swing.JComponent comp) {
		JTextPane tp = (JTextPane)comp;
		
		String selText = "";
		int engabled = 0;
		int ecount = 0;
		StyledDocument doc = (StyledDocument)tp.getDocument();

		for(int i=0;i<=tp.getDocument().getLength()-1;i++) {
			Element runElement = doc.getCharacterElement(i);
			AttributeSet attributes = runElement.getAttributes();
			if (attributes.containsAttribute("$ename", "component")) {
				// ecount is the length of the latest run of characters matching [a-zA-Z0-9_.'],
				// and only a non-word character resets it. A button that follows such a run gets a
				// leading space, so x followed by [CL1] becomes "x CL1" rather than "xCL1".
				if(ecount != 0) {
					selText += " " + ((javax.swing.JToggleButton)StyleConstants.getComponent(attributes)).getText();
				}
				else {
					selText += ((javax.swing.JToggleButton)StyleConstants.getComponent(attributes)).getText();
				}
				engabled = 1;
			}
			else {
				try {
					// A word character right after a button is also separated: [CL1] then 2 gives
					// "CL1 2", while [CL1] then + gives "CL1+".
					if((engabled != 0) && (tp.getText(i, 1).matches("[a-zA-Z0-9_.']+"))) {
					selText += " " + tp.getText(i, 1);}
					else {
						selText += tp.getText(i, 1);}
					if(!(tp.getText(i, 1).matches("[a-zA-Z0-9_.']+"))) {
					    ecount = 0;	
					}
					else {
						ecount += 1;
					}
					
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
				engabled = 0;
			}
		}
		return selText;
	}
	
	/**
	 * Walks offsets begin to finish-1 like getEquationString but adds no spacing. copySelection
	 * puts this string on the system clipboard.
	 */
	public String getSelectionString(javax.swing.JComponent comp, int begin, int finish) {
		JTextPane tp = (JTextPane)comp;
		String selText = "";
		StyledDocument doc = (StyledDocument)tp.getDocument();

		for(int i=begin;i<=finish-1;i++) {
			Element runElement = doc.getCharacterElement(i);
			AttributeSet attributes = runElement.getAttributes();
			if (attributes.containsAttribute("$ename", "component")) {
				selText += ((javax.swing.JToggleButton)StyleConstants.getComponent(attributes)).getText();
			}
			else {
				try {
					selText += tp.getText(i, 1);
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
			}
		}
		return selText;
	}
	/**
	 * Opens a modal 850 by 900 scaled dialog, undecorated unless fromExcel, placed 200 scaled
	 * pixels to the right of ownerDialog and holding a picker panel built with this builder. The
	 * local scale from CommonMethods.getScale() hides the field scale here. Because the dialog is
	 * modal, setVisible(true) blocks until it closes, so the size limits and the ComponentResizer,
	 * which is registered on ownerDialog, are set only after that.
	 */
	public void addBloomberg() {
		float scale = CommonMethods.getScale();
		JDialog modalDialog = new JDialog(FrmChartFormulaBuilder.this.ownerDialog,true);
		modalDialog.setSize((int)(850*scale), (int)(900*scale));
		if(!this.fromExcel) {
		modalDialog.setUndecorated(true);}
		modalDialog.getContentPane().setLayout(null);
		modalDialog.toFront();
		BloombergSymbolsPanel addblmb = new BloombergSymbolsPanel(this,modalDialog);
		modalDialog.setContentPane(addblmb);
		modalDialog.setLocation((int)(FrmChartFormulaBuilder.this.ownerDialog.getLocation().x+(int)(200*scale)), FrmChartFormulaBuilder.this.ownerDialog.getLocation().y);
		modalDialog.setVisible(true);
		modalDialog.setMinimumSize(new Dimension((int)(850*scale), (int)(900*scale)));
		modalDialog.setPreferredSize(new Dimension((int)(850*scale), (int)(900*scale)));
		modalDialog.setMaximumSize(new Dimension((int)(850*scale), (int)(900*scale)));
		ComponentResizer cr = new ComponentResizer();
		cr.setMinimumSize(new Dimension((int)(850*scale), (int)(900*scale)));
		cr.setMaximumSize(new Dimension((int)(850*scale), (int)(900*scale)));
		cr.registerComponent(ownerDialog);
		cr.setSnapSize(new Dimension((int)(10*scale), (int)(10*scale)));
	}
	/**
	 * Same modal pattern as the method above, with an 850 by 850 dialog and its own picker panel.
	 */
	public void addEikon() {
		JFrame frame = new JFrame();
		float scale = CommonMethods.getScale();
		JDialog modalDialog = new JDialog(this.ownerDialog,true);
		modalDialog.setSize((int)(850*scale), (int)(850*scale));
		if(!this.fromExcel) {
		modalDialog.setUndecorated(true);}
		modalDialog.getContentPane().setLayout(null);
		modalDialog.toFront();
		EikonSymbolsPanel addeik = new EikonSymbolsPanel(this,modalDialog);
		modalDialog.setContentPane(addeik);
		modalDialog.setLocation((int)(this.ownerDialog.getLocation().x+(int)(200*scale)), this.ownerDialog.getLocation().y);
		modalDialog.setVisible(true);
		modalDialog.setMinimumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		modalDialog.setPreferredSize(new Dimension((int)(850*scale), (int)(850*scale)));
		modalDialog.setMaximumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		ComponentResizer cr = new ComponentResizer();
		cr.setMinimumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		cr.setMaximumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		cr.registerComponent(ownerDialog);
		cr.setSnapSize(new Dimension((int)(10*scale), (int)(10*scale)));
	}
	/**
	 * Same modal pattern, with an 850 by 850 dialog and its own picker panel; the size calls after
	 * setVisible run once the dialog has closed.
	 */
	public void addSPGlobal() {
		JFrame frame = new JFrame();
		float scale = CommonMethods.getScale();
		JDialog modalDialog = new JDialog(this.ownerDialog,true);
		modalDialog.setSize((int)(850*scale), (int)(850*scale));
		if(!this.fromExcel) {
		modalDialog.setUndecorated(true);}
		modalDialog.getContentPane().setLayout(null);
		modalDialog.toFront();
		SPGlobalSymbolsPanel addspg = new SPGlobalSymbolsPanel(this,modalDialog);
		modalDialog.setContentPane(addspg);
		modalDialog.setLocation((int)(this.ownerDialog.getLocation().x+(int)(200*scale)), this.ownerDialog.getLocation().y);
		modalDialog.setVisible(true);
		modalDialog.setMinimumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		modalDialog.setPreferredSize(new Dimension((int)(850*scale), (int)(850*scale)));
		modalDialog.setMaximumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		ComponentResizer cr = new ComponentResizer();
		cr.setMinimumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		cr.setMaximumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		cr.registerComponent(ownerDialog);
		cr.setSnapSize(new Dimension((int)(10*scale), (int)(10*scale)));
	}
	/**
	 * Same modal pattern, with an 850 by 850 dialog. The menu item that calls it is added only
	 * when Desktop.companyid equals "9".
	 */
	public void addFreepoint() {
		JFrame frame = new JFrame();
		float scale = CommonMethods.getScale();
		JDialog modalDialog = new JDialog(this.ownerDialog,true);
		modalDialog.setSize((int)(850*scale), (int)(850*scale));
		if(!this.fromExcel) {
		modalDialog.setUndecorated(true);}
		modalDialog.getContentPane().setLayout(null);
		modalDialog.toFront();
		FreepointPanel addfp = new FreepointPanel(this,modalDialog);
		modalDialog.setContentPane(addfp);
		modalDialog.setLocation((int)(this.ownerDialog.getLocation().x+(int)(200*scale)), this.ownerDialog.getLocation().y);
		modalDialog.setVisible(true);
		modalDialog.setMinimumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		modalDialog.setPreferredSize(new Dimension((int)(850*scale), (int)(850*scale)));
		modalDialog.setMaximumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		ComponentResizer cr = new ComponentResizer();
		cr.setMinimumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		cr.setMaximumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		cr.registerComponent(ownerDialog);
		cr.setSnapSize(new Dimension((int)(10*scale), (int)(10*scale)));
	}
	/**
	 * Same modal pattern as the first picker method, with an 850 by 900 dialog.
	 */
	public void addNasdaq() {
		float scale = CommonMethods.getScale();
		JDialog modalDialog = new JDialog(this.ownerDialog,true);
		modalDialog.setSize((int)(850*scale), (int)(900*scale));
		if(!this.fromExcel) {
		modalDialog.setUndecorated(true);}
		modalDialog.getContentPane().setLayout(null);
		modalDialog.toFront();
		QuandlSymbolsPanel addquandl = new QuandlSymbolsPanel(this,modalDialog);
		modalDialog.setContentPane(addquandl);
		modalDialog.setLocation((int)(this.ownerDialog.getLocation().x+(int)(200*scale)), this.ownerDialog.getLocation().y);
		modalDialog.setVisible(true);
		modalDialog.setMinimumSize(new Dimension((int)(850*scale), (int)(900*scale)));
		modalDialog.setPreferredSize(new Dimension((int)(850*scale), (int)(900*scale)));
		modalDialog.setMaximumSize(new Dimension((int)(850*scale), (int)(900*scale)));
		ComponentResizer cr = new ComponentResizer();
		cr.setMinimumSize(new Dimension((int)(850*scale), (int)(900*scale)));
		cr.setMaximumSize(new Dimension((int)(850*scale), (int)(900*scale)));
		cr.registerComponent(ownerDialog);
		cr.setSnapSize(new Dimension((int)(10*scale), (int)(10*scale)));
	}
	/**
	 * Same modal pattern, with an 850 by 850 dialog and its own picker panel.
	 */
	public void addZema() {
		float scale = CommonMethods.getScale();
		JDialog modalDialog = new JDialog(this.ownerDialog,true);
		modalDialog.setSize((int)(850*scale), (int)(850*scale));
		if(!this.fromExcel) {
		modalDialog.setUndecorated(true);}
		modalDialog.getContentPane().setLayout(null);
		modalDialog.toFront();
		MorningStarPanel addms = new MorningStarPanel(this,modalDialog);
		modalDialog.setContentPane(addms);
		modalDialog.setLocation((int)(this.ownerDialog.getLocation().x+(int)(200*scale)), this.ownerDialog.getLocation().y);
		modalDialog.setVisible(true);
		modalDialog.setMinimumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		modalDialog.setPreferredSize(new Dimension((int)(850*scale), (int)(850*scale)));
		modalDialog.setMaximumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		ComponentResizer cr = new ComponentResizer();
		cr.setMinimumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		cr.setMaximumSize(new Dimension((int)(850*scale), (int)(850*scale)));
		cr.registerComponent(ownerDialog);
		cr.setSnapSize(new Dimension((int)(10*scale), (int)(10*scale)));
	}
	/**
	 * Same modal pattern. The dialog is created 750 by 850, while the limits set after it closes
	 * use 750 by 800.
	 */
	public void addClipper() {
		float scale = CommonMethods.getScale();
		JFrame frame = new JFrame();
		JDialog modalDialog = new JDialog(this.ownerDialog,true);
		modalDialog.setSize((int)(750*scale), (int)(850*scale));
		if(!this.fromExcel) {
		modalDialog.setUndecorated(true);}
		modalDialog.getContentPane().setLayout(null);
		modalDialog.toFront();
		ClipperPanel addclip = new ClipperPanel(this,modalDialog);
		modalDialog.setContentPane(addclip);
		modalDialog.setLocation((int)(this.ownerDialog.getLocation().x+(int)(200*scale)), this.ownerDialog.getLocation().y);
		modalDialog.setVisible(true);
		modalDialog.setMinimumSize(new Dimension((int)(750*scale), (int)(800*scale)));
		modalDialog.setPreferredSize(new Dimension((int)(750*scale), (int)(800*scale)));
		modalDialog.setMaximumSize(new Dimension((int)(750*scale), (int)(800*scale)));
		ComponentResizer cr = new ComponentResizer();
		cr.setMinimumSize(new Dimension((int)(750*scale), (int)(800*scale)));
		cr.setMaximumSize(new Dimension((int)(750*scale), (int)(800*scale)));
		cr.registerComponent(ownerDialog);
		cr.setSnapSize(new Dimension((int)(10*scale), (int)(10*scale)));
	}
	/**
	 * A wider variant: the dialog is 1650 by 850, starts at ownerDialog's own x position without
	 * the 200-pixel offset, and its limits allow heights from 850 to 1050 scaled pixels.
	 */
	public void addShareExcel() {
		float scale = CommonMethods.getScale();
	    JFrame frame = new JFrame();
		JDialog modalDialog = new JDialog(this.ownerDialog,true);
		modalDialog.setSize((int)(1650*scale), (int)(850*scale));
		if(!this.fromExcel) {
		modalDialog.setUndecorated(true);}
		modalDialog.getContentPane().setLayout(null);
		modalDialog.toFront();
		TableChartFormulaPanel addtfp = new TableChartFormulaPanel(this,modalDialog);
		modalDialog.setContentPane(addtfp);
		modalDialog.setLocation((int)(this.ownerDialog.getLocation().x), this.ownerDialog.getLocation().y);
		modalDialog.setVisible(true);
		modalDialog.setMinimumSize(new Dimension((int)(1650*scale), (int)(850*scale)));
		modalDialog.setPreferredSize(new Dimension((int)(1650*scale), (int)(1050*scale)));
		modalDialog.setMaximumSize(new Dimension((int)(1650*scale), (int)(1050*scale)));
		ComponentResizer cr = new ComponentResizer();
		cr.setMinimumSize(new Dimension((int)(1650*scale), (int)(850*scale)));
		cr.setMaximumSize(new Dimension((int)(1650*scale), (int)(1050*scale)));
		cr.registerComponent(ownerDialog);
		cr.setSnapSize(new Dimension((int)(10*scale), (int)(10*scale)));
	}
	/**
	 * Changes the text of the button at buttoncaret through a ListSelect2 dialog opened at the
	 * mouse pointer. The dialog offers the symbol's fields: a fixed Bid, Offer, Value list in live
	 * mode, otherwise the list WebServiceOps.getOpField returns for the lookup id.
	 */
	public void editSymbol() {
		String oper = "@|+";
		String buttonText = "";
		JToggleButton selButton = null;
		StyledDocument doc = (StyledDocument)txtPaneEquation.getDocument();
		Element runElement = doc.getCharacterElement(buttoncaret);
		AttributeSet attributes = runElement.getAttributes();
		if (attributes.containsAttribute("$ename", "component")) {
			selButton = (JToggleButton)StyleConstants.getComponent(attributes);
			buttonText = selButton.getText();
		}
		// The button text is split on '.': CL1.Close gives symbol CL1 and field Close. Without a
		// dot the field is empty, and with several dots only the piece after the first dot is
		// used.
		String [] symbols = buttonText.split("\\.",-1);
		String symbol = symbols[0];
		String field = symbols.length > 1 ? symbols[1] : "";

		// The lookup id is the text of the curve flag, the "@|+" separator and the lowercased
		// symbol, for example "false@|+cl1" in series mode.
		String curve = this.curve+oper;
		String[] fields;
		String id = curve + symbol.toLowerCase();
		if(liveMode) {
			String [] opFields = {"Bid","Offer","Value"};
			fields = opFields;
		}
		else {
			fields = WebServiceOps.getOpField(id, false);
		}
		String symb = symbol.toLowerCase();
		String[] oldFields = SQLiteAPI.getOpField(this.curve,symb);
		JDialog frame8 = new JDialog();
		frame8.setName("formulabuilder");
		String selectedValue;
		// When the service returns no fields, the dialog lists those that SQLiteAPI.getOpField
		// gives for the curve flag and the lowercased symbol.
		if(fields.length == 0) {
			ListSelect2 dialogFrame2 = new ListSelect2(frame8,MouseInfo.getPointerInfo().getLocation(),oldFields,SQLiteAPI.getTranslate("Edit Symbol",Jalbevik.lang),symbol,field," "+SQLiteAPI.getTranslate("Symbol Text",Jalbevik.lang),
					" "+SQLiteAPI.getTranslate("Select Field for Symbol",Jalbevik.lang)+"                               ");
			selectedValue = dialogFrame2.getSelectionValue();}
		else {
			ListSelect2 dialogFrame2 = new ListSelect2(frame8,MouseInfo.getPointerInfo().getLocation(),fields,SQLiteAPI.getTranslate("Edit Symbol",Jalbevik.lang),symbol,field," "+SQLiteAPI.getTranslate("Symbol Text",Jalbevik.lang),
					" "+SQLiteAPI.getTranslate("Select Field for Symbol",Jalbevik.lang)+"                               ");
			selectedValue = dialogFrame2.getSelectionValue();}
		// A null choice, or no button at buttoncaret, leaves the document unchanged. Otherwise the
		// chosen value becomes the button's entire text.
		if(selectedValue != null && selButton != null) {
			selButton.setText(selectedValue);
		}
	}

	// Colour for a bracket at the given nesting depth
	private Color bracketColor(int n) {
		int c;
		Color col2;
		// Depth n above 0 maps to the RGB colour (61n mod 255, 43(n+2) mod 255, 46n mod 255):
		// depth 1 gives (61, 129, 46) and depth 2 gives (122, 172, 92). Depth 0 or less, reached
		// after an unmatched ')', uses the normal text colour.
		if(n>0) {
		c = 61*n % 255 ;
		c = (n+2)*43 % 255;
		c = 2*n*23 % 255;
		col2 = new Color(61*n % 255 , (n+2)*43 % 255, 2*n*23 % 255);}
		else {
			col2 = CColor.colorFG;
		}
		return col2;
		}
	
	/**
	 * Recolours every text character: each first becomes plain colorFG, then '(' takes the colour
	 * of the current depth before the depth rises, and ')' lowers the depth first, so both
	 * brackets of a pair share one colour. In "((a))" the outer brackets use depth 1 and the inner
	 * ones depth 2. Embedded buttons are skipped and keep their own colour.
	 */
	public void colorBrackets(javax.swing.JComponent comp) {
		int depth = 1;
		JTextPane tpa1 = (JTextPane)comp;
		StyledDocument doc = (StyledDocument)tpa1.getDocument();
		for(int i=0;i<=tpa1.getDocument().getLength()-1;i++) {
			Element runElement = doc.getCharacterElement(i);
			AttributeSet attributes = runElement.getAttributes();
			if (!attributes.containsAttribute("$ename", "component")) {
				String selText = "";
				try {
					selText = tpa1.getText(i, 1);
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
				StyleContext sc = new StyleContext();
				Style attr = sc.addStyle("Brackets",null);
				StyleConstants.setForeground(attr, CColor.colorFG);
				StyleConstants.setBold(attr, false);
				if(selText.equals("(")) {
				StyleConstants.setForeground(attr, this.bracketColor(depth));
				StyleConstants.setBold(attr, true);
				depth+=1;}
				else if(selText.equals(")")) {
					depth-=1;
					StyleConstants.setForeground(attr, this.bracketColor(depth));
					StyleConstants.setBold(attr, true);}
				
				// With replace set to false, the colour and bold settings are merged into that one
				// character's existing attributes instead of replacing them.
				doc.setCharacterAttributes(i, 1, attr, false);
				StyleConstants.setForeground(attr, CColor.colorFG);
				StyleConstants.setBold(attr, false);
			}
		}
	}

	/**
	 * An editFlag of "t" opens FrmCreateFormula in edit mode, and anything else opens it for a new
	 * formula. The window is placed at the mouse pointer and given the static formulaTable.
	 */
	static void openCreateFormula(FrmChartFormulaBuilder builder, String formulaName, String equation, String description, String editFlag) {
		boolean edit = false;
		if(editFlag.equals("t")) {
			edit = true;
		}
		new FrmCreateFormula(builder.ownerDialog, formulaTable, MouseInfo.getPointerInfo().getLocation(), formulaName, equation, description, edit);
	}

	/**
	 * Names ownerDialog "formulabuilder", then opens a 320 by 300 scaled preview window at the
	 * mouse pointer for the symbol, passing the current mode and the date field text, for example
	 * "Latest()" when no date was supplied.
	 */
	static void previewData(FrmChartFormulaBuilder builder, String symbol) {
		builder.ownerDialog.setName("formulabuilder");
		new TableBox(builder.ownerDialog, MouseInfo.getPointerInfo().getLocation(), (int)(320*builder.scale),
				(int)(300*builder.scale), symbol, builder.curve, builder.dateField.getText(),
				SQLiteAPI.getTranslate("Preview",Jalbevik.lang));
	}

	/**
	 * Captures the selection into veccopy only when txtsel is non-empty, but always deletes the
	 * selection. Unlike copySelection it does not write the system clipboard, so a later paste in
	 * this editor replays veccopy.
	 */
	static void cutSelection(FrmChartFormulaBuilder builder) {
		if(!builder.txtsel.equals("")) {
			builder.veccopy = builder.getEquationSelection(builder.txtPaneEquation);
		}
		builder.txtPaneEquation.replaceSelection("");
		builder.ctrlc = true;
	}

	/**
	 * Fills both clipboards: veccopy keeps the buttons as components, while the system clipboard
	 * gets the selection flattened to text by getSelectionString.
	 */
	static void copySelection(FrmChartFormulaBuilder builder) {
		if(!builder.txtsel.equals("")) {
			builder.veccopy = builder.getEquationSelection(builder.txtPaneEquation);
			ClipBoard.setClipboard(builder.getSelectionString(builder.txtPaneEquation,
					builder.txtPaneEquation.getSelectionStart(), builder.txtPaneEquation.getSelectionEnd()));
		}
		builder.ctrlc = true;
	}

	/**
	 * When veccopy holds anything, its buttons and characters are replayed at the caret. Otherwise
	 * the system clipboard text is inserted, then the whole document is flattened with
	 * getEquationString, cleared and parsed again with setEquationText, so pasted symbol names
	 * become buttons too. Clearing comes first because setEquationText inserts at the caret.
	 */
	static void pasteSelection(FrmChartFormulaBuilder builder) {
		if(builder.veccopy.size() != 0) {
			builder.setEquationSelection(builder.txtPaneEquation, builder.veccopy);
		}
		else {
			builder.txtPaneEquation.replaceSelection(ClipBoard.getClipboard());
			String equationString = builder.getEquationString(builder.txtPaneEquation);
			builder.txtPaneEquation.setText("");
			builder.setEquationText(equationString, "");
		}
		builder.ctrlv = true;
	}

	static void deleteSelection(FrmChartFormulaBuilder builder) {
		builder.txtPaneEquation.replaceSelection("");
	}

	/**
	 * selectButtons uses this selection only while initialcaret and finalcaret are both 0;
	 * otherwise the button highlighting follows those stored offsets.
	 */
	static void selectAllEquation(FrmChartFormulaBuilder builder) {
		builder.txtPaneEquation.selectAll();
		builder.selectButtons(builder.txtPaneEquation);
	}

	/**
	 * Renames the selected leaf or folder after asking for the new name. The node comes from
	 * internalTree or chartTree according to internalSelected, which showTreePopup set. Leaves are
	 * asked through InputBox2, pre-filled with the description fetched for the symbol, and folders
	 * through InputBox. The rename is sent only when a new name comes back.
	 */
	static void renamePath(FrmChartFormulaBuilder builder) {
		TreePath selectionPath;
		if(builder.internalSelected) {
			selectionPath = builder.internalTree.getSelectionPath();
		}
		else {
			selectionPath = builder.chartTree.getSelectionPath();
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
		JDialog topLevel = (JDialog)builder.mainPanel.getTopLevelAncestor();
		// Node text is split at the first " - ": the part before it is the path, and its last '|'
		// segment is the name. "Energy|Crude|WTI - West Texas" gives path "Energy|Crude|WTI" and
		// name "WTI".
		String path = node.toString().split(" - ",-1)[0];
		String name = path.split("\\|",-1)[path.split("\\|",-1).length-1];
		String newName = null;
		if(!builder.internalSelected) {
			if(node.isLeaf()) {
				String oper = "@|+";
				String id;
				if(!builder.curve) {
					// The description lookup id is the mode word, the separator and the name, such
					// as "series@|+WTI" or "curve@|+WTI".
					id = "series"+oper+name;
				}
				else {
					id = "curve"+oper+name;
				}
				String opDesc = WebServiceOps.getOpDesc("only", id);
				CommonMethods.setLookFeel("Metal");
				newName = new InputBox2(topLevel, CommonMethods.getMonitorPoint(100, 100),
						SQLiteAPI.getTranslate("Rename Symbol",Jalbevik.lang),
						" "+SQLiteAPI.getTranslate("Symbol",Jalbevik.lang)+"                                        ",
						" "+SQLiteAPI.getTranslate("Description",Jalbevik.lang), name, opDesc).getSelectionValue();
				CommonMethods.setLookFeel("Nimbus");
			}
			else {
				CommonMethods.setLookFeel("Metal");
				newName = new InputBox(topLevel, CommonMethods.getMonitorPoint(100, 100),
						SQLiteAPI.getTranslate("Rename Folder",Jalbevik.lang),
						"                                              ", name).getSelectionValue();
				CommonMethods.setLookFeel("Nimbus");
			}
		}
		// A leaf is renamed by name and a folder by its full path. Renaming folder Energy|Crude to
		// Oil gives newPath "Energy|Oil" and the argument "Energy|Crude@|+Energy|Oil"; renaming
		// leaf WTI to WTI2 gives "WTI@|+WTI2".
		if(newName != null) {
			String oper = "@|+";
			String renameArg;
			if(node.isLeaf()) {
				renameArg = name+oper+newName;
			}
			else {
				String newPath = path.substring(0, path.length()-name.length())+newName;
				renameArg = path+oper+newPath;
			}
			String token = WebServiceAPI.loginToken();
			String result;
			// Internal nodes go to SQLiteAPI.renamePath with kind curve, symbol or folder.
			// Chart-tree nodes go to WebServiceAPI.opISQ as rcurve, rsymbol or rpath, together
			// with the login token.
			if(builder.internalSelected) {
				if(node.isLeaf()) {
					if(builder.curve) {
						result = SQLiteAPI.renamePath("curve", renameArg);
					}
					else {
						result = SQLiteAPI.renamePath("symbol", renameArg);
					}
				}
				else {
					result = SQLiteAPI.renamePath("folder", renameArg);
				}
			}
			else if(node.isLeaf()) {
				if(builder.curve) {
					result = WebServiceAPI.opISQ("rcurve", renameArg, token);
				}
				else {
					result = WebServiceAPI.opISQ("rsymbol", renameArg, token);
				}
			}
			else {
				result = WebServiceAPI.opISQ("rpath", renameArg, token);
			}
			// A result of "Error", or one containing ". 0", counts as failure and nothing is
			// shown. On success the message appears, and the chart tree model is rebuilt with its
			// expansion state captured before and restored after, so open folders stay open.
			if(!result.equals("Error") && !result.contains(". 0")) {
				CommonMethods.setLookFeel("Metal");
				new MsgBox(topLevel, CommonMethods.getMonitorPoint(100, 100),
						SQLiteAPI.getTranslate("Rename",Jalbevik.lang), result, false, 350, 300);
				CommonMethods.setLookFeel("Nimbus");
				TreeExpansionUtil util = new TreeExpansionUtil(builder.chartTree);
				String expansionState = util.getExpansionState();
				builder.reloadChartTreeModel();
				util.setExpansionState(expansionState);
			}
		}
	}

	/**
	 * Deletes the selected nodes after a Yes/No question naming them. Each node is sent to
	 * SQLiteAPI for the internal tree or to the web service for the chart tree and removed from
	 * the displayed tree, and all result messages are shown together at the end.
	 */
	static void deletePath(FrmChartFormulaBuilder builder) {
		TreePath[] selectionPaths;
		if(builder.internalSelected) {
			selectionPaths = builder.internalTree.getSelectionPaths();
		}
		else {
			selectionPaths = builder.chartTree.getSelectionPaths();
		}
		// Only the first and last names are joined: with paths A, B and C the question names
		// "A...C", and a single path gives just its name. Both trees use single selection in this
		// class, so there is normally one path.
		StringJoiner names = new StringJoiner("...");
		JDialog topLevel = (JDialog)builder.mainPanel.getTopLevelAncestor();
		for(int i=0;i<=selectionPaths.length-1;i++) {
			if(i==0 || i==selectionPaths.length-1) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPaths[i].getLastPathComponent();
				String path = node.toString().split(" - ",-1)[0];
				names.add(path.split("\\|",-1)[path.split("\\|",-1).length-1]);
			}
		}
		CommonMethods.setLookFeel("Metal");
		topLevel.setName("serieschart");
		String answer = new QuestionBox(topLevel, CommonMethods.getMonitorPoint(100, 100),
				SQLiteAPI.getTranslate("Delete Path",Jalbevik.lang),
				SQLiteAPI.getTranslate("Are you sure you want to delete the path",Jalbevik.lang)+" "+names+"?\n"
				+SQLiteAPI.getTranslate("All child data points will be lost!",Jalbevik.lang),
				true).getSelectionValue();
		CommonMethods.setLookFeel("Nimbus");
		// Only an exact "Yes" answer deletes anything.
		if(answer.equals("Yes")) {
			String token = WebServiceAPI.loginToken();
			boolean deleted = false;
			StringJoiner results = new StringJoiner("\n");
			for(int i=0;i<=selectionPaths.length-1;i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPaths[i].getLastPathComponent();
				String path = node.toString().split(" - ",-1)[0];
				String name = path.split("\\|",-1)[path.split("\\|",-1).length-1];
				String target;
				// A leaf is deleted by its name and a folder by its full path, through dsymbol or
				// dpath on the chart tree and the symbol or folder kind for internal nodes.
				if(node.isLeaf()) {
					target = name;
				}
				else {
					target = path;
				}
				String result;
				if(builder.internalSelected) {
					if(node.isLeaf()) {
						result = SQLiteAPI.deletePath("symbol", target);
					}
					else {
						result = SQLiteAPI.deletePath("folder", target);
					}
				}
				else if(node.isLeaf()) {
					result = WebServiceAPI.opISQ("dsymbol", target, token);
				}
				else {
					result = WebServiceAPI.opISQ("dpath", target, token);
				}
				String message = result.replace("records were deleted",
						SQLiteAPI.getTranslate("records were deleted",Jalbevik.lang));
				// The node leaves the displayed tree whatever the result says; the collected
				// message text is what tells the user whether the delete took place.
				node.removeAllChildren();
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
				parent.remove(node);
				// Remove ancestors left without children
				while(!parent.isRoot() && parent.getChildCount() == 0) {
					parent.removeAllChildren();
					DefaultMutableTreeNode emptyNode = parent;
					parent = (DefaultMutableTreeNode)parent.getParent();
					parent.remove(emptyNode);
				}
				// The expansion state is captured before the model reload and restored after it,
				// so folders the user had open stay open.
				TreeExpansionUtil util = new TreeExpansionUtil(builder.chartTree);
				String expansionState = util.getExpansionState();
				((DefaultTreeModel)builder.chartTree.getModel())
						.reload((TreeNode)((DefaultTreeModel)builder.chartTree.getModel()).getRoot());
				util.setExpansionState(expansionState);
				if(message.contains(SQLiteAPI.reverseTranslate("records were deleted",Jalbevik.lang))) {
					deleted = true;
				}
				results.add(message);
			}
			// Runs once after the loop, and only if at least one message contained the phrase
			// checked above.
			if(deleted) {
				CommonMethods.storeTree(1);
			}
			CommonMethods.setLookFeel("Metal");
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Delete",Jalbevik.lang), results.toString(), true, 350, 300);
			CommonMethods.setLookFeel("Nimbus");
		}
	}

	/**
	 * Hands the serialised equation and the description to the first target whose addEquation does
	 * not throw. Live mode tries FrmLiveChart, then FrmRTD, and stops there. Otherwise the order
	 * is FrmDownload, FrmCreateChart, then FrmSeriesChart, which gets the description twice and
	 * the date text in curve mode or an empty string for series. Any exception moves on to the
	 * next target.
	 */
	static void saveEquation(FrmChartFormulaBuilder builder) {
		if(builder.liveMode) {
			try {
				FrmLiveChart.addEquation(builder.targetIndex, builder.getEquationString(builder.txtPaneEquation),
						builder.descriptionField.getText());
			}
			catch(Exception e) {
				FrmRTD.addEquation(builder.targetIndex, builder.getEquationString(builder.txtPaneEquation),
						builder.descriptionField.getText());
			}
			return;
		}
		try {
			FrmDownload.addEquation(builder.targetIndex, builder.getEquationString(builder.txtPaneEquation),
					builder.descriptionField.getText());
		}
		catch(Exception e) {
			try {
				FrmCreateChart.addEquation(builder.targetIndex, builder.getEquationString(builder.txtPaneEquation),
						builder.descriptionField.getText());
			}
			catch(Exception e1) {
				if(builder.curve) {
					FrmSeriesChart.addEquation(builder.targetIndex, builder.getEquationString(builder.txtPaneEquation),
							builder.descriptionField.getText(), builder.descriptionField.getText(), builder.dateField.getText());
					return;
				}
				FrmSeriesChart.addEquation(builder.targetIndex, builder.getEquationString(builder.txtPaneEquation),
						builder.descriptionField.getText(), builder.descriptionField.getText(), "");
			}
		}
	}

	/**
	 * Starts a FormulaThread that fills the static formulaTable using the uppercased search text
	 * and the reverse-translated AND/OR choice. The previous entry in formulaThreads is dropped
	 * before the new thread is added.
	 */
	static void reloadFormulaTable(FrmChartFormulaBuilder builder) {
		String partialPath = builder.formulaFilterField.getText().toUpperCase();
		String operator = SQLiteAPI.reverseTranslate(builder.formulaCombo.getSelectedItem().toString(), Jalbevik.lang);
		TableModel model = formulaTable.getModel();
		if(builder.formulaThreads.size() > 0) {
			builder.formulaThreads.remove(0);
		}
		FormulaThread thread = new FormulaThread(formulaTable, partialPath, operator);
		builder.formulaThreads.add(thread);
		thread.start();
	}

	/**
	 * Series counterpart of applyCurveFilter. curve is cleared first because every reload below
	 * branches on it. The chart model is rebuilt from tmsPath, a filter thread starts on the
	 * current search text, the series loader runs synchronously, tab 0 becomes "Series", the date
	 * controls are hidden and the internal tree reloads as "series".
	 */
	static void applySeriesFilter(FrmChartFormulaBuilder builder) {
		builder.curve = false;
		builder.reloadChartTreeModel();
		builder.treeFilter.setTreeFilterDecorator(builder.chartTree, (item, text) -> {
			if(item instanceof FileStore) {
				FileStore fs = (FileStore) item;
				return fs.pair.value.toLowerCase().contains(text);
			}
			else {
				return item.toString().toLowerCase().contains(text);
			}
		});
		String partialPath = builder.filterField.getText().toLowerCase();
		String operator = SQLiteAPI.reverseTranslate(builder.filterCombo.getSelectedItem().toString(), Jalbevik.lang);
		boolean isAnd = false;
		if(operator.equals("AND")) {
			isAnd = true;
		}
		TreeNode root = (TreeNode) builder.chartTree.getModel().getRoot();
		UpdateTreeThread thread = new UpdateTreeThread(builder.chartTree,partialPath,isAnd,
				(item, text) -> {
					if(item instanceof FileStore) {
						FileStore fs = (FileStore) item;
						return fs.pair.value.toLowerCase().contains(text);
					}
					else {
						return item.toString().toLowerCase().contains(text);
					}
				});
		thread.start();
		builder.reloadChartTree();
		builder.tabbedPane.setTitleAt(0, "Series");
		builder.dateLabel.setVisible(false);
		builder.dateField.setVisible(false);
		builder.calendarButton.setVisible(false);
		builder.reloadInternalTree();
		String partialPath2 = builder.internalFilterField.getText();
		String operator2 = SQLiteAPI.reverseTranslate(builder.internalCombo.getSelectedItem().toString(), Jalbevik.lang);
		TreeNode root2 = (TreeNode) builder.internalTree.getModel().getRoot();
	}

	/**
	 * Loads the children of a first-level chart-tree node on a TreeThread. The request is the mode
	 * prefix, "!|%", the node text and two "@|+" separators. For a node Energy, a live builder
	 * sends "live!|%Energy@|+@|+" against tmlPath, curve mode "true!|%Energy@|+@|+" against
	 * tmcPath, and series mode "false!|%Energy@|+@|+" against tmsPath.
	 */
	static void loadChartTreeNode(FrmChartFormulaBuilder builder, MouseEvent event) {
		if(builder.chartThreads.size() > 0) {
			builder.chartThreads.remove(0);
		}
		TreePath selectionPath = builder.chartTree.getSelectionPath();
		if(selectionPath == null) {
			// With nothing selected, the node under the mouse is used, looked up 20 pixels to the
			// right of the click point.
			selectionPath = builder.chartTree.getPathForLocation(event.getX()+20, event.getY());
		}
		if(selectionPath != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
			// Only children of the hidden root, at level 1, start a load; deeper nodes and the
			// root do nothing here.
			if(node.getLevel() == 1) {
				builder.mainPanel.getTopLevelAncestor();
				String nodeName = node.toString();
				String oper = "@|+";
				String separator = new String("!|%");
				if(builder.liveMode) {
					String request = "live"+separator+nodeName+oper+oper;
					TreeThread thread = new TreeThread(builder.chartTree, "live", request, "", tmlPath);
					builder.chartThreads.add(thread);
					thread.start();
					return;
				}
				if(builder.curve) {
					String request = builder.curve+separator+nodeName+oper+oper;
					TreeThread thread = new TreeThread(builder.chartTree, "hist", request, "", tmcPath);
					builder.chartThreads.add(thread);
					thread.start();
					return;
				}
				String request = builder.curve+separator+nodeName+oper+oper;
				TreeThread thread = new TreeThread(builder.chartTree, "hist", request, "", tmsPath);
				builder.chartThreads.add(thread);
				thread.start();
			}
		}
	}

	/**
	 * Only a selected leaf starts a TreeNodeTooltipThread, which gets the builder, the node and
	 * the mouse event; folders and an empty selection do nothing.
	 */
	static void startLeafThread(FrmChartFormulaBuilder builder, MouseEvent event) {
		TreePath selectionPath = builder.chartTree.getSelectionPath();
		if(selectionPath != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
			if(node.isLeaf()) {
				TreeNodeTooltipThread thread = new TreeNodeTooltipThread(builder, node, event);
				thread.start();
			}
		}
	}

	/**
	 * Shows the tree popup at the click, records which tree was clicked, and adjusts the items for
	 * the selected node: preview only for leaves, labels for a curve, a symbol or a folder, and
	 * rename and delete only for the Administrator and Super User account types.
	 */
	static void showTreePopup(FrmChartFormulaBuilder builder, MouseEvent event) {
		builder.internalTreePopup.show(event.getComponent(), event.getX(), event.getY());
		TreePath selectionPath;
		// Relies on the names given when the trees were built: "treeinternal" marks internalTree,
		// and any other name, such as chartTree's "tree", counts as the chart tree.
		if(event.getComponent().getName().equals("treeinternal")) {
			builder.internalSelected = true;
			selectionPath = builder.internalTree.getSelectionPath();
		}
		else {
			builder.internalSelected = false;
			selectionPath = builder.chartTree.getSelectionPath();
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
		if(node.isLeaf()) {
			builder.previewTreeItem.setEnabled(true);
			if(builder.curve) {
				builder.deletePathItem.setText(SQLiteAPI.getTranslate("Delete Curve",Jalbevik.lang));
				builder.renamePathItem.setText(SQLiteAPI.getTranslate("Rename Curve",Jalbevik.lang));
			}
			else {
				builder.deletePathItem.setText(SQLiteAPI.getTranslate("Delete Symbol",Jalbevik.lang));
				builder.renamePathItem.setText(SQLiteAPI.getTranslate("Rename Symbol",Jalbevik.lang));
			}
		}
		else {
			builder.previewTreeItem.setEnabled(false);
			builder.deletePathItem.setText(SQLiteAPI.getTranslate("Delete Folder",Jalbevik.lang));
			builder.renamePathItem.setText(SQLiteAPI.getTranslate("Rename Folder",Jalbevik.lang));
		}
		if(!Desktop.usertype.equals("Administrator") && !Desktop.usertype.equals("Super User")) {
			builder.renamePathItem.setEnabled(false);
			builder.deletePathItem.setEnabled(false);
			return;
		}
		builder.renamePathItem.setEnabled(true);
		// Folders more than two levels deep cannot be deleted
		if(!node.isLeaf() && !node.getFirstChild().isLeaf()
				&& !((DefaultMutableTreeNode)node.getFirstChild()).getFirstChild().isLeaf()) {
			// For Energy > Crude > WTI, Energy's first child Crude is a folder but Crude's first
			// child WTI is a leaf, so delete stays enabled. One more folder level between Crude
			// and WTI disables it. Only the first child at each level is checked.
			builder.deletePathItem.setEnabled(false);
			return;
		}
		builder.deletePathItem.setEnabled(true);
	}

	/**
	 * Shows the formula table popup, then enables Edit Formula and Remove Formula only when the
	 * static formulaTable has at least one selected row.
	 */
	static void showFormulaTablePopup(FrmChartFormulaBuilder builder, MouseEvent event) {
		builder.formulaTreePopup.show(event.getComponent(), event.getX(), event.getY());
		int selectedRowCount = formulaTable.getSelectedRowCount();
		if(selectedRowCount > 0) {
			builder.editFormulaTreeItem.setEnabled(true);
			builder.removeFormulaTreeItem.setEnabled(true);
			return;
		}
		builder.editFormulaTreeItem.setEnabled(false);
		builder.removeFormulaTreeItem.setEnabled(false);
	}
	
}
