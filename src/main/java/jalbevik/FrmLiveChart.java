/*
 * Builds the editor panel, shown in a given dialog, for picking the series of a live list or live
 * chart: a filterable tree of available series on the left and a table of chosen series on the
 * right. The constructor switches to Nimbus, lays out absolutely positioned panels scaled by one
 * factor, wires listeners, starts a refresh timer and fills the table from the passed lists. The
 * table and title field are static, so the static helpers act on the most recently built instance.
 * saveChart reads the table back into lists, hands them to Desktop according to mode, restores
 * Metal, stops the timer and closes the dialog.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.function.BiPredicate;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FrmLiveChart extends JPanel {
	public JDialog dialog;
	/**
	 * Every pixel size below is a design value multiplied by this factor and truncated by the int
	 * cast; with a factor of 1.2 the 550 wide top panel becomes 660.
	 */
	float scale = jalbevik.CommonMethods.getScale2(1250);
	/**
	 * Both start at -1 and are set by the constructor; saveChart passes them to Desktop to say
	 * which dashboard and chart receive the result.
	 */
	public int DashboardNumber = -1;
	public int ChartNumber = -1;
	JPanel contentPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	JSplitPaneNoDivider splitPane = new JSplitPaneNoDivider();
	
	JTree seriesTree = new JTree();
	/**
	 * Each constructor replaces this shared reference, so the static helpers take the chart
	 * argument only for instance state such as menus, mode and timer.
	 */
	static JTable seriesTable;
	
	private JTextField filterField = new JTextField();
	private JComboBox filterCombo = new JComboBox();
	private TreeFilterDecorator treeFilter;

	private GradientPane treePane = new GradientPane(), tablePane = new GradientPane();
	private JButton saveButton = new JButton(jalbevik.SQLiteAPI.getTranslate("Save", Jalbevik.lang));
	private JButton cancelButton = new JButton(jalbevik.SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));

	JPopupMenu tableMenu = new JPopupMenu();
	private JPopupMenu treeMenu = new JPopupMenu();
	JMenuItem removeSymbolsItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Remove Symbols", Jalbevik.lang));
	JMenuItem changeFieldItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Change Field", Jalbevik.lang));
	JMenuItem previewDataItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Preview Data", Jalbevik.lang));
    private JMenuItem tableViewStatsItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("View Stats", Jalbevik.lang));
	JMenuItem addFormulaItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Add Formula", Jalbevik.lang));
	JMenuItem editFormulaItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Edit Formula", Jalbevik.lang));
    private JMenuItem spreadQueryItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Spread Query", Jalbevik.lang));
	JMenuItem moveUpItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Move Up", Jalbevik.lang));
	JMenuItem moveDownItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Move Down", Jalbevik.lang));
    private JMenuItem treePreviewDataItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Preview Data", Jalbevik.lang));
    private JMenuItem treeViewStatsItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("View Stats", Jalbevik.lang));
    private JMenuItem renamePathItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Rename Path", Jalbevik.lang));
    private JMenuItem deleteItem = new JMenuItem(jalbevik.SQLiteAPI.getTranslate("Delete", Jalbevik.lang));

	static JTextField titleField = new JTextField();
	Timer refreshTimer;
	/**
	 * Computed once when the class loads; loadTree reads tmtPath in list mode and tmlPath
	 * otherwise.
	 */
	private static String filesDir = (CommonMethods.getCurr() + "/files/");
	private static String treeImage = filesDir + "curveserieslogo.png";
	private static String tmtPath = filesDir + "tmt";
	private static String tmlPath = filesDir + "tml";
    /**
     * Per-series lists indexed by table row; loadRows reads them only in mode 2, and saveChart
     * sends analysisValues and extraColumn on to Desktop.
     */
    List analysisValues;
	private List colorList;
	private List analysisColumn;
	List extraColumn;
	private List thicknessList;
	private List styleList;
	private String titleText;
	
    /**
     * Mode 1 selects the list title label, the tmt tree file and setLiveTable on save. Only mode 2
     * adds styling cells to loaded rows, so any other value is saved as a chart whose rows lack
     * those cells.
     */
    int mode;
    int extraMode=0;
    /**
     * Static flag handed to TableBox by previewData.
     */
    public static boolean curve = false;
    DialogPanel dialogPanel;
	
	/**
	 * In mode 2, analysisValues and analysisColumn must hold an entry for every templist row,
	 * since loadRows reads them by index without a default.
	 */
	public FrmLiveChart(JDialog dialog, List templist, List colorList, List thicknessList, List styleList, List analysisValues, List analysisColumn, List extralist, int dnum, int cnumber, String title, String extras, String titleText, int mode, int extraMode) {
		new JavaFileFilter3(this);
		DashboardNumber = dnum;
		ChartNumber = cnumber;
		this.mode = mode;
		this.analysisValues = analysisValues;
		this.colorList = colorList;
		this.analysisColumn = analysisColumn;
		this.extraColumn = extralist;
		this.thicknessList = thicknessList;
		this.styleList = styleList;
		this.titleText = titleText;
		this.extraMode = extraMode;
		this.dialog = dialog;
		// These defaults are set before the panels, tree and table below are built, so those
		// components pick them up; tree and table backgrounds get alpha 0 and are transparent.
		// saveChart switches back to Metal.
		jalbevik.CommonMethods.setLookFeel("Nimbus");
		UIManager.put("nimbusBase", new ColorUIResource(60, 65, 65));
		UIManager.getLookAndFeelDefaults().put("SplitPane.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("Tree.background", new Color(0,0,0,0));
		UIManager.getLookAndFeelDefaults().put("Table.background", new Color(0,0,0,0));
		UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("CheckBox.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("iconButton.background", CColor.colorBG2);
		UIManager.getLookAndFeelDefaults().put("ToggleButton.background", CColor.colorBG3);
		UIManager.getLookAndFeelDefaults().put("ToggleButton.foreground", CColor.colorFG);
		contentPanel = new JPanel();
		// With a null layout every child is placed only by the scaled setBounds calls.
		contentPanel.setBounds(0, 0, (int)(1230*scale), (int)(833*scale));
		contentPanel.setLayout(null);
		JPanel topPanel = new JPanel();
		topPanel.setLocation((int)(20*scale), (int)(20*scale));
		topPanel.setSize((int)(550*scale), (int)(100*scale));
		
		JPanel leftPanel = new JPanel();
		leftPanel.setBounds((int)(20*scale), (int)(120*scale), (int)(550*scale), (int)(650*scale));
		
		JPanel rightPanel = new JPanel();
		rightPanel.setBounds((int)(580*scale), (int)(120*scale), (int)(630*scale), (int)(650*scale));
		
		this.buttonPanel = new JPanel();
		this.buttonPanel.setBounds((int)(500*scale), (int)(780*scale), (int)(380*scale), (int)(50*scale));
		rightPanel.setTransferHandler(new TableTransferHandler(true, false, false));
	    
	    contentPanel.add(topPanel);
	    
	    // leftPanel and rightPanel are the two sides of the split pane.
	    splitPane.setLeftComponent(leftPanel);
	    splitPane.setRightComponent(rightPanel);
	    splitPane.setBounds((int)(20*scale), (int)(120*scale), (int)(1200*scale), (int)(650*scale));
	    // The left side takes 80 percent of any extra width; the equal minimum sizes keep either
	    // side from shrinking below 450 design pixels.
	    splitPane.setResizeWeight(0.8);
	    Dimension minimumSize = new Dimension((int)(450*scale), (int)(650*scale));
	    leftPanel.setMinimumSize(minimumSize);
	    rightPanel.setMinimumSize(minimumSize);
	    
	    // Because contentPanel has a null layout, the BorderLayout.CENTER constraint has no
	    // effect; the split pane sits where its bounds put it.
	    contentPanel.add(splitPane, BorderLayout.CENTER);	    // splitPane, buttonPanel --> contentPanel.
	    contentPanel.add(buttonPanel);
		
	    leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.X_AXIS));
	    treePane.setLayout(new BorderLayout());
		// Replaces the plain JTree from the field initializer, so listeners, model and renderer
		// must be attached after this line.
		seriesTree = new LiveChartTree(this);
		seriesTree.addMouseListener(new LiveChartTreeMouseListener(this));
		seriesTree.addKeyListener(new LiveChartTreeKeyListener(this));

		loadTree();
		
	    // Only the item side is lowercased: FileStore items are tested by their entry name, others
	    // by toString, and the filter text is used as given, so "Gold Spot" matches "spot" but not
	    // "Spot".
	    treeFilter = TreeFilterDecorator.decorate(seriesTree, new BiPredicate<Object, String>() {
	        @Override
	        public boolean test(Object item, String text) {	            
	            if(item instanceof FileStore) {
	            	return ((FileStore) item).entry.name.toLowerCase().contains(text);
	            } else {
	            	return item.toString().toLowerCase().contains(text);
	            }
	        }
	    });
		
		seriesTree.setFont(jalbevik.CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		seriesTree.setRootVisible(false);
	    TreeCellRenderer renderer = new TreeCellRenderer(false, scale);
	    Font f1 = UIManager.getFont("Tree.font");
	    Font f2 = seriesTree.getFont();
	    float s1 = f2.getSize2D();
	    float s2 = f1.getSize2D();
	    seriesTree.setCellRenderer(renderer);
		seriesTree.setDragEnabled(true);
		seriesTree.setTransferHandler(new TreeTransferHandler("Download"));
		seriesTree.getSelectionModel()
			.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		JScrollPane scrollPane = new JScrollPane(seriesTree);
		seriesTree.addTreeSelectionListener(new LiveChartTreeSelectionListener(this));
		seriesTree.addMouseMotionListener(new LiveChartMouseMotionListener(this));
	    scrollPane.getHorizontalScrollBar().addMouseListener(new LiveChartMouseListener2(this));
        scrollPane.getViewport().addChangeListener(new LiveChartChangeListener2(this));
        scrollPane.getHorizontalScrollBar().addAdjustmentListener(new LiveChartScrollListener2(this));

        scrollPane.getHorizontalScrollBar().addAdjustmentListener(new LiveChartAdjustmentListener(this));	
		seriesTree.addTreeSelectionListener(new LiveChartTreeSelectionListener(this));
		seriesTree.addMouseMotionListener(new LiveChartDragListener(this));
		if (CColor.style.equals("Dark")) {
			seriesTree.setBackground(new Color(0, 0, 0, 0));
		}
		treePane.add(scrollPane);
	    leftPanel.add(treePane);
	    topPanel.setLayout(null);
	    JPanel panelNorth = new JPanel();
	    panelNorth.setBackground(CColor.colorBG2);
	    // The search field and combo placed here are the decorator's own widgets, replacing those
	    // from the field initializers.
	    filterField = treeFilter.getFilterField();
	    filterCombo = treeFilter.getFilterCombo();
	    panelNorth.setBounds(0, 0, (int)(450*scale), (int)(100*scale));
	    panelNorth.setLayout(null);
	    JLabel searchLabel = new JLabel(jalbevik.SQLiteAPI.getTranslate("Search", Jalbevik.lang));
	    searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
	    panelNorth.add(searchLabel);
	    filterField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
	    panelNorth.add(filterField);
	    filterCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
	    filterCombo.setBackground(CColor.colorBG6);
	    panelNorth.add(filterCombo);

	    searchLabel.setBounds(0, (int)(50*scale), (int)(60*scale), (int)(30*scale));
	    filterField.setBounds((int)(80*scale), (int)(50*scale), (int)(230*scale), (int)(30*scale));
	    filterCombo.setBounds((int)(320*scale), (int)(50*scale), (int)(100*scale), (int)(30*scale));

	    // Adding the first item to an empty combo selects it, so AND is the initial choice.
	    filterCombo.addItem(jalbevik.SQLiteAPI.getTranslate("AND", Jalbevik.lang));
	    filterCombo.addItem(jalbevik.SQLiteAPI.getTranslate("OR", Jalbevik.lang));
        JLabel lblPriceList = new JLabel(jalbevik.SQLiteAPI.getTranslate("Series List", Jalbevik.lang) + ":");
        lblPriceList.setForeground(CColor.colorFG);
	    lblPriceList.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
	    panelNorth.add(lblPriceList);
	    lblPriceList.setBounds(0, (int)(75*scale), (int)(100*scale), (int)(30*scale));
	    
	    
	    filterField.addKeyListener(new LiveChartKeyReleaseListener(this));
	    filterCombo.addActionListener(new LiveChartButtonListener(this));
	    searchLabel.setForeground(CColor.colorFG);
	    lblPriceList.setForeground(CColor.colorFG);
	    
		JLabel titleLabel;
	    if (mode == 1) {
	    	titleLabel = new JLabel(jalbevik.SQLiteAPI.getTranslate("List Title", Jalbevik.lang));
	    } else {
	    	titleLabel = new JLabel(jalbevik.SQLiteAPI.getTranslate("Chart Title", Jalbevik.lang));
	    }
		titleLabel.setForeground(CColor.colorFG);
		titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		titleLabel.setBounds(0, (int)(15*scale), (int)(78*scale), (int)(30*scale));
		panelNorth.add(titleLabel);
		titleField = new JTextField();
		titleField.setBounds((int)(80*scale), (int)(15*scale), (int)(340*scale), (int)(30*scale));
		panelNorth.add(titleField);
		titleField.setText(titleText);
		titleField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		titleField.setColumns(10);

	    topPanel.add(panelNorth);
	    
	    JPopupMenu selectAllMenu = new JPopupMenu();
	    selectAllMenu.setBounds(0, 0, (int)(200*scale), (int)(50*scale));
	    leftPanel.add(selectAllMenu);   
	    

	    
	    /**************** Right Panel ****************/
	    
	    rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));
	    tablePane.setLayout(new BorderLayout());
	    seriesTable = new LiveChartTable(this, 0, 9);
	    seriesTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
	    seriesTable.addKeyListener(new LiveChartKeyListener(this));
	    seriesTable.addMouseListener(new LiveChartMouseAdapter(this));

	    TableColumnModel tcm = seriesTable.getColumnModel();
	    // Makes JTable end any cell edit in progress when the table loses focus, so a typed value
	    // is not left open when the user clicks Save.
	    seriesTable.putClientProperty("terminateEditOnFocusLost", true);
	    JTableHeader th = seriesTable.getTableHeader();
	    th.setBackground(CColor.colorBG2);
	    th.setForeground(CColor.colorBG1.darker());

	    tcm.getColumn(0).setHeaderValue(jalbevik.SQLiteAPI.getTranslate("Symbol Code", Jalbevik.lang));
	    tcm.getColumn(1).setHeaderValue(jalbevik.SQLiteAPI.getTranslate("Description", Jalbevik.lang));
	    tcm.getColumn(0).setPreferredWidth((int)(250*scale));
	    tcm.getColumn(1).setPreferredWidth((int)(200*scale));
	    
	    // Only the symbol and description columns are shown; the rest stay in the model.
	    seriesTable.removeColumn(tcm.getColumn(8));
	    // Columns go from the highest index down because each removal shifts later view indices
	    // left; the model keeps the cells that saveChart reads at indices 0, 3, 4, 6, 7 and 8.
	    seriesTable.removeColumn(tcm.getColumn(7));
	    seriesTable.removeColumn(tcm.getColumn(6));
	    seriesTable.removeColumn(tcm.getColumn(5));
	    seriesTable.removeColumn(tcm.getColumn(4));
	    seriesTable.removeColumn(tcm.getColumn(3));
	    seriesTable.removeColumn(tcm.getColumn(2));
	    seriesTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
	    seriesTable.setDefaultEditor(String.class, new WrapTableCellEditor(true, seriesTable));
	    seriesTable.setRowSelectionAllowed(true);
	    
	    seriesTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
	    seriesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    seriesTable.setTransferHandler(new TableTransferHandler(true, false, false));
		JScrollPane scrollPane2 = new JScrollPane(seriesTable);
    	seriesTable.addMouseMotionListener(new LiveChartMouseMotionListener(this));
    	
    	seriesTable.getModel().addTableModelListener(new LiveChartTableModelListener(this));
    	seriesTable.getTableHeader().addMouseMotionListener(new LiveChartDragListener(this));
    	seriesTable.getTableHeader().addMouseListener(new LiveChartMouseListener(this));
    	seriesTable.addPropertyChangeListener(new LiveChartPropertyListener(this));
		scrollPane2.getHorizontalScrollBar().addMouseListener(new LiveChartClickListener(this));
        scrollPane2.getViewport().addChangeListener(new LiveChartChangeListener(this));
        scrollPane2.getHorizontalScrollBar().addAdjustmentListener(new LiveChartScrollListener(this));
        scrollPane2.getHorizontalScrollBar().addAdjustmentListener(new LiveChartSliderListener(this));
		seriesTable.setFillsViewportHeight(true);
		if (CColor.style.equals("Dark")) {
			seriesTable.setBackground(new Color(0, 0, 0, 0));
		}
		tablePane.add(scrollPane2);

		rightPanel.add(tablePane);
	       
		contentPanel.setBackground(CColor.colorBG2);
		buttonPanel.setBackground(CColor.colorBG2);
		topPanel.setBackground(CColor.colorBG2);
		leftPanel.setBackground(CColor.colorBG2);
		rightPanel.setBackground(CColor.colorBG2);
		changeFieldItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		this.removeSymbolsItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		this.previewDataItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		tableViewStatsItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		addFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		editFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		spreadQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		moveUpItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		moveDownItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		treePreviewDataItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		treeViewStatsItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		renamePathItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		deleteItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
	    tableMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
	    // The table menu appears only when showTableMenu calls show at the mouse position, which
	    // also sets its item states.
	    rightPanel.add(tableMenu);
	    tableMenu.setBounds(0, 0, (int)(165*scale), (int)(100*scale));
	    previewDataItem.addActionListener(new LiveChartEditActionListener(this));
	    tableMenu.add(previewDataItem);
	    removeSymbolsItem.addActionListener(new LiveChartDeleteListener(this));
	    tableMenu.add(removeSymbolsItem);
	    changeFieldItem.addActionListener(new LiveChartFieldSelectListener(this));
	    tableMenu.add(changeFieldItem);
	    tableMenu.addSeparator();
	    addFormulaItem.addActionListener(new LiveChartNewEquationListener(this));
	    editFormulaItem.addActionListener(new LiveChartEditEquationListener(this));
	    spreadQueryItem.addActionListener(new LiveChartSpreadQueryListener(this));
	    tableMenu.add(addFormulaItem);
	    tableMenu.add(editFormulaItem);
	    tableMenu.add(spreadQueryItem);
	    tableMenu.addSeparator();
	    moveUpItem.addActionListener(new LiveChartReloadListener(this));
	    tableMenu.add(moveUpItem);
	    moveDownItem.addActionListener(new LiveChartRedrawListener(this));
	    tableMenu.add(moveDownItem);

	    buttonPanel.setLayout(null);
	    JPanel buttonPanel2 = new JPanel();
	    buttonPanel2.setBackground(CColor.colorBG2);
	    saveButton = new JButton(jalbevik.SQLiteAPI.getTranslate("Save", Jalbevik.lang));
		cancelButton = new JButton(jalbevik.SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	    saveButton.setForeground(CColor.colorFG);
	    cancelButton.setForeground(CColor.colorFG);
	    buttonPanel2.setBounds(0, 0, (int)(250*scale), (int)(50*scale));
	    buttonPanel2.setLayout(null);
	    saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
	    saveButton.addActionListener(new LiveChartCloseListener(this));
	    buttonPanel2.add(saveButton);
	    cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
	    cancelButton.addActionListener(new LiveChartDismissListener(this));
	    buttonPanel2.add(cancelButton);
	    saveButton.setFocusPainted(false);
	    cancelButton.setFocusPainted(false);
	    saveButton.setBounds(0, 0, (int)(100*scale), (int)(30*scale));
	    cancelButton.setBounds((int)(120*scale), 0, (int)(100*scale), (int)(30*scale));
	    buttonPanel.add(buttonPanel2);   
	    treeMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
	    leftPanel.add(treeMenu);
	    treeMenu.setBounds(0, 0, (int)(165*scale), (int)(100*scale));
	    treeMenu.add(treePreviewDataItem);
	    treeMenu.add(renamePathItem);
	    treeMenu.add(deleteItem);
	    renamePathItem.addActionListener(new LiveChartClearListener(this));
	    deleteItem.addActionListener(new LiveChartUpdateListener(this));
	    treePreviewDataItem.addActionListener(new LiveChartAddSeriesListener(this));
	    this.add(contentPanel);
		this.setLayout(null);
		this.setSize((int)(1250*scale), (int)(850*scale));
	    this.dialog.revalidate();
	                                                     
		this.dialog.addComponentListener(new LiveChartResizeListener(this));
		// The Swing timer fires LiveChartActionListener every 5 ms on the event thread until
		// saveChart stops it.
		refreshTimer = new Timer(5, new LiveChartActionListener(this));

		refreshTimer.start();
		// Rows are added last, after the model listener is attached, so that listener also
		// receives these insertions.
		loadRows(templist);
	}
	
	final void repaintAll() {
		treePane.repaint();
		tablePane.repaint();
	}
	
	
	/**
	 * Each tableList entry is an ArrayList whose elements 0 to 3 give symbol, description, field
	 * and a value kept in column 3; a null list adds nothing. Cells are symbol, description, an
	 * empty cell, element 3, then in mode 2 color, analysis value, analysis column, thickness and
	 * style. DefaultTableModel pads shorter rows to its column count with nulls.
	 */
	private void loadRows(List tableList) {
		if (tableList != null) {
			Vector row;
			int max = tableList.size() - 1;
			String allDescs = "";
			for (int i = 0; i <= max; i++) {
				row = new Vector();

				// symbol, with its field appended when one is set
				if (((ArrayList)tableList.get(i)).get(2) != null && !((String)((ArrayList)tableList.get(i)).get(2)).equals("")) {
					row.add((String)((ArrayList)tableList.get(i)).get(0) + "." + (String)((ArrayList)tableList.get(i)).get(2));
				} else {
					row.add(((ArrayList)tableList.get(i)).get(0));
				}
				row.add(((ArrayList)tableList.get(i)).get(1));
				row.add(null);
				row.add(((ArrayList)tableList.get(i)).get(3));
				allDescs += (String)((ArrayList)tableList.get(i)).get(3);
				// charts also carry color, analysis, thickness and style, with defaults where missing
				if (mode == 2) {
					// Rows past the end of colorList get a one-element list holding the color at
					// the same index of CColor.clrs, which must therefore reach that index.
					if (colorList.size() > i) {
						row.add(colorList.get(i));
					} else {
						ArrayList defaults = new ArrayList();
						defaults.add((Color) CColor.clrs.get(i));
						row.add(defaults);
					}
					row.add(analysisValues.get(i));
					row.add(analysisColumn.get(i));

					// With three rows and a thicknessList of size 2, row 2 gets [1.5]; missing
					// styles fall back to ["line"] the same way.
					if (thicknessList.size() > i) {
						row.add(thicknessList.get(i));
					} else {
						ArrayList defaults = new ArrayList();
						defaults.add(1.5f);
						row.add(defaults);
					}
					if (styleList.size() > i) {
						row.add(styleList.get(i));
					} else {
						ArrayList defaults = new ArrayList();
						defaults.add("line");
						row.add(defaults);
					}
				}
				((DefaultTableModel)seriesTable.getModel()).addRow(row);

			}
			return;
		} else {
			return;
		}
	}
	
    /**
     * rownum -1 appends a row holding just symbol and description; otherwise rownum must be a
     * valid model row, whose cells 0 and 1 are overwritten while its other cells stay as they
     * were.
     */
    public static void addEquation(int rownum, String symbol, String description) {
        DefaultTableModel model = ((DefaultTableModel)seriesTable.getModel());
        if (rownum == -1) {
        	Vector row = new Vector();
        	row.add(symbol);
        	row.add(description);
        	model.addRow(row);
        } else {
        	// getDataVector returns the model's live rows, so the set calls change the data
        	// directly and the update event is what makes the view repaint that row.
        	Vector v = model.getDataVector();
        	
        	((Vector)v.get(rownum)).set(0, symbol);
        	((Vector)v.get(rownum)).set(1, description);
        	model.fireTableRowsUpdated(rownum, rownum);
        }
        // a default title is replaced by the description without its Bid/Ask suffix
        if (titleField.getText().equals("Chart") || titleField.getText().equals("List")) {
        	titleField.setText(description.replace(" Bid", "").replace(" Ask",""));
        }
    }
    
	final void loadTree() {
		DefaultTreeModel tm = null;
		System.out.println("istable=" + mode + "," + tmlPath + "," + tmtPath);
		if (mode == 1) {
			tm = CommonMethods.loadTreeModelFromFile(tmtPath);
		} else {
			tm = CommonMethods.loadTreeModelFromFile(tmlPath);			
		}
		seriesTree.setModel(tm);
	}

	/**
	 * Names the dialog, then opens a TableBox near the mouse pointer, 320 by 300 design pixels,
	 * with the query and the static curve flag.
	 */
	static void previewData(FrmLiveChart chart, String query, String description) {
		chart.dialog.setName("serieschart");
		new TableBox(chart.dialog, MouseInfo.getPointerInfo().getLocation(), (int)(320*chart.scale),
				(int)(300*chart.scale), query, curve, "", "Preview");
	}

	/**
	 * For selected rows 1 and 3, row 3 is removed first, so row 1 is still at index 1; with no
	 * selection nothing happens.
	 */
	static void removeSymbols(FrmLiveChart chart) {
		int[] selectedRows = seriesTable.getSelectedRows();
		// remove from the bottom up so the remaining indices stay valid
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			DefaultTableModel model = (DefaultTableModel)seriesTable.getModel();
			model.removeRow(selectedRows[i]);
			model.fireTableDataChanged();
		}
	}

	/**
	 * For selected rows 2 to 4 this runs moveRow(2, 4, 1) and selects 1 to 3; nothing happens when
	 * row 0 is selected. At least one row must be selected, and every row between the first and
	 * last selected moves.
	 */
	static void moveUp(FrmLiveChart chart) {
		DefaultTableModel model = (DefaultTableModel)seriesTable.getModel();
		int[] selectedRows = seriesTable.getSelectedRows();
		if (selectedRows[0] - 1 >= 0) {
			model.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] - 1);
			seriesTable.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[selectedRows.length - 1] - 1);
		}
	}

	/**
	 * For rows 2 to 4 of six rows, 5 is within the last index, so moveRow(2, 4, 3) runs and rows 3
	 * to 5 become selected; nothing moves once the last row is selected.
	 */
	static void moveDown(FrmLiveChart chart) {
		DefaultTableModel model = (DefaultTableModel)seriesTable.getModel();
		int[] selectedRows = seriesTable.getSelectedRows();
		if (selectedRows[selectedRows.length - 1] + 1 <= seriesTable.getRowCount() - 1) {
			model.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] + 1);
			seriesTable.setRowSelectionInterval(selectedRows[0] + 1, selectedRows[selectedRows.length - 1] + 1);
		}
	}

	static void renamePath(FrmLiveChart chart) {}

	static void deletePath(FrmLiveChart chart) {}

	/**
	 * The result is stored with Desktop under this chart's dashboard and chart number before Metal
	 * is restored, the timer stopped and the dialog disposed.
	 */
	static void saveChart(FrmLiveChart chart) {
		seriesTable.addNotify();
		List tableQuery = CommonMethods.getTableQuery(seriesTable, 0, 3);
		List tableColor = CommonMethods.getTableColor(seriesTable, 4);
		List tableAnalysisColumn = CommonMethods.getTableAnalysisColumn(seriesTable, 6);
		List tableThicknessColumn = CommonMethods.getTableThicknessColumn(seriesTable, 7);
		List tableStyleColumn = CommonMethods.getTableStyleColumn(seriesTable, 8);
		if (chart.analysisValues == null) {
			chart.analysisValues = new ArrayList();
			chart.analysisValues.add(new ArrayList());
			// Without analysis values, an outer list is built holding one inner list with "0" per
			// series; the loop below tops up an existing inner list, so three series with ["1"]
			// end as ["1", "0", "0"].
			for (int i = 0; i <= tableQuery.size() - 1; i++) {
				((ArrayList)chart.analysisValues.get(0)).add("0");
			}
		}
		// one analysis value per series
		while (((ArrayList)chart.analysisValues.get(0)).size() < tableQuery.size()) {
			((ArrayList)chart.analysisValues.get(0)).add("0");
		}
		// List mode sends only the query list and a null, with the title and extraMode.
		if (chart.mode == 1) {
			Vector vector = new Vector();
			System.out.println(tableQuery);
			vector.add(tableQuery);
			vector.add(null);
			Desktop.setLiveTable(chart.DashboardNumber, chart.ChartNumber, "List", vector, titleField.getText(), false,
					chart.extraMode);
		} else {
			// Chart mode sends eight entries in this order: queries, null, colors, thicknesses,
			// styles, analysis values, analysis column and extra column.
			Vector vector = new Vector();
			vector.add(tableQuery);
			vector.add(null);
			vector.add(tableColor);
			vector.add(tableThicknessColumn);
			vector.add(tableStyleColumn);
			vector.add(chart.analysisValues);
			vector.add(tableAnalysisColumn);
			vector.add(chart.extraColumn);
			Desktop.setLiveChart(chart.DashboardNumber, chart.ChartNumber, "Live", vector, null, null,
					titleField.getText(), false);
		}
		CommonMethods.setLookFeel("Metal");
		chart.refreshTimer.stop();
		chart.dialog.dispose();
	}

	/**
	 * Acts only on the first selected path and only when its last node is a leaf; each call starts
	 * a new LiveChartTooltipThread.
	 */
	static void previewTreeSelection(FrmLiveChart chart, MouseEvent event) {
		TreePath selectionPath = chart.seriesTree.getSelectionPath();
		if (selectionPath != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)selectionPath.getLastPathComponent();
			if (node.isLeaf()) {
				LiveChartTooltipThread thread = new LiveChartTooltipThread(chart, node, event);
				thread.start();
			}
		}
	}

	/**
	 * Only columns still in the view are read, so a row copies as "ABC", a tab, then "Gold"; a
	 * null cell is written as "null" by string concatenation.
	 */
	static void copySelectedRows(FrmLiveChart chart) {
		int[] selectedRows = seriesTable.getSelectedRows();
		// rows separated by newlines, quoted cells by tabs
		StringJoiner rows = new StringJoiner("\n");
		for (int i = 0; i <= selectedRows.length - 1; i++) {
			StringJoiner cells = new StringJoiner("\t");
			for (int col = 0; col <= seriesTable.getColumnCount() - 1; col++) {
				cells.add("\"" + seriesTable.getValueAt(selectedRows[i], col) + "\"");
			}
			rows.add(cells.toString());
		}
		ClipBoard.setClipboard(rows.toString());
	}

	/**
	 * Any LiveChartMouseMotionListener is removed first. With no selection only Add Formula is
	 * enabled, with one row all items set here are enabled, and with several Change Field and Edit
	 * Formula are disabled; Spread Query is left unchanged.
	 */
	static void showTableMenu(FrmLiveChart chart, MouseEvent event) {
		MouseMotionListener[] listeners = seriesTable.getMouseMotionListeners();
		for (int i = 0; i <= listeners.length - 1; i++) {
			if (listeners[i] instanceof LiveChartMouseMotionListener) {
				seriesTable.removeMouseMotionListener(listeners[i]);
			}
		}
		chart.tableMenu.show(event.getComponent(), event.getX(), event.getY());
		if (seriesTable.getSelectedRows().length == 0) {
			chart.changeFieldItem.setEnabled(false);
			chart.removeSymbolsItem.setEnabled(false);
			chart.previewDataItem.setEnabled(false);
			chart.addFormulaItem.setEnabled(true);
			chart.editFormulaItem.setEnabled(false);
			chart.moveUpItem.setEnabled(false);
			chart.moveDownItem.setEnabled(false);
			return;
		}
		if (seriesTable.getSelectedRows().length == 1) {
			chart.changeFieldItem.setEnabled(true);
			chart.removeSymbolsItem.setEnabled(true);
			chart.previewDataItem.setEnabled(true);
			chart.addFormulaItem.setEnabled(true);
			chart.editFormulaItem.setEnabled(true);
			chart.moveUpItem.setEnabled(true);
			chart.moveDownItem.setEnabled(true);
			return;
		}
		chart.changeFieldItem.setEnabled(false);
		chart.removeSymbolsItem.setEnabled(true);
		chart.previewDataItem.setEnabled(true);
		chart.addFormulaItem.setEnabled(true);
		chart.editFormulaItem.setEnabled(false);
		chart.moveUpItem.setEnabled(true);
		chart.moveDownItem.setEnabled(true);
	}
}
