/*
 * Builds a modal Swing dialog, attached to a running Excel workbook through COM, where the user
 * picks series or curves from a tree and collects them in a table for a chart. main reads the
 * command-line arguments, attaches to the workbook, then calls buildPanel. buildPanel lays out the
 * widgets, fills the table from the formula in the active cell, and starts listening for Excel
 * selection changes. Most widgets are static fields, so static helpers such as addEquation and
 * changeSeasonal can change the live dialog, and they assume buildPanel has already run.
 * createChart packs the table columns and option fields into a positional Vector, turns it into a
 * string and passes it to a new MQClient.
 */
package jalbevik;

import excel.ClassFactory;
import excel.Range;
import excel.XlCalculation;
import excel._Workbook;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FrmCreateChart {

	/**
	 * Set from args[6] in main only when that argument exists; otherwise it keeps its empty
	 * default.
	 */
	static String sessionKey = "";
	/**
	 * Holds the latest TreeThread started by loadTreeChildren. That method removes index 0 before
	 * each add, so the list never holds more than one entry. Removing an entry only drops the
	 * reference.
	 */
	List treeThreads= new ArrayList<>();
	/**
	 * Decoded from args[1]. It names the COM object main attaches to, and it is the workbook used
	 * to resolve range addresses read from a formula.
	 */
	public static String workbookname="";
	/**
	 * Decoded from args[0]; main falls back to this object's active workbook when attaching by
	 * workbookname fails and that name contains "http".
	 */
	public static String addinname="";
	public static String workbooktitle="";
	/**
	 * Every hard-coded pixel size in this class is multiplied by this factor and cast to int. At
	 * 1.0 the dialog is 1650 by 880; at 1.5 it is 2475 by 1320.
	 */
	float scale = CommonMethods.getScale2(1650);
	/**
	 * Created in main. deletePath and previewData use it as the owner of their boxes, and
	 * loadFromActiveCell sets its title.
	 */
	public static JDialog frame;
	/**
	 * senttofront switches always-on-top for this dialog together with frame.
	 */
	static FrmFormulaBuilderFrame formulaFrame;

	/**
	 * A list of dashboard entries separated by the literal "!|%". loadFromActiveCell turns each
	 * entry into one dashboardCombo item.
	 */
	public static String dashboardlist ;
	/**
	 * Static so that deletePath, renamePath and loadTreeChildren can reach it; buildPanel replaces
	 * it with a fresh panel, which it returns.
	 */
	static JPanel mainPanel = new JPanel();
	static JPanel buttonPanel = new JPanel();
	/**
	 * Holds the tree side on the left and the table side on the right.
	 */
	static JSplitPaneNoDivider splitPane= new JSplitPaneNoDivider();
	/**
	 * Replaced in buildPanel by a TooltipTree. reloadTree sets its model, and the rename, delete
	 * and menu methods read its selection.
	 */
	JTree seriesTree = new JTree();
	/**
	 * Static so the addEquation overloads and changeSeasonal can edit the rows. The model keeps
	 * more columns than the view shows: createChart reads model columns 0, 3, 4, 6, 7 and 8.
	 */
	static JTable seriesTable;
	/**
	 * Keeps the table column for model column 3 ("Curve Date") after it has been removed from the
	 * view, so the five-argument addEquation can add it back.
	 */
	private static TableColumn dateColumn;

	private JLabel seriesListLabel = new JLabel(SQLiteAPI.getTranslate("Series List",Jalbevik.lang) + ":");
	private JTextField filterField = new JTextField();
	private JComboBox filterCombo = new JComboBox();
	JComboBox dashboardCombo = new JComboBox();
	static JTextField startDateField = new JTextField();
	JTextField endDateField = new JTextField();

	static JCheckBox normalizeBox = new JCheckBox(SQLiteAPI.getTranslate("Normalize",Jalbevik.lang));
	/**
	 * Checked by loadFromActiveCell when the fifth argument of a getCSeries formula is TRUE.
	 */
	private JCheckBox descendingBox = new JCheckBox(SQLiteAPI.getTranslate("Descending Dates",Jalbevik.lang));

	/**
	 * Wraps seriesTree and supplies the search field and the AND/OR combo that buildPanel places
	 * in the search bar.
	 */
	private TreeFilterDecorator treeFilter;
	/**
	 * The seasonal controls are static so changeSeasonal and updateSeasonalVisibility can reach
	 * them; all are created inside buildPanel.
	 */
	static JCheckBox seasonalBox ;
	private static JLabel xAxisLabel ;
	static JComboBox xStartCombo ;
	private static JLabel toLabel;
	static JComboBox xEndCombo ;
	private static JLabel showLabel ;
	private static JLabel linesLabel ;
	static JComboBox linesCombo ;
	static JTextField titleField ;

	private JButton createButton = new JButton(SQLiteAPI.getTranslate("Create",Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
	JPopupMenu tableMenu = new JPopupMenu();
	JPopupMenu treeMenu = new JPopupMenu();
	JMenuItem removeSymbolItem = new JMenuItem(SQLiteAPI.getTranslate("Remove Symbols", Jalbevik.lang));
	JMenuItem changeFieldItem = new JMenuItem(SQLiteAPI.getTranslate("Change Field",Jalbevik.lang));
	JMenuItem previewItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data", Jalbevik.lang));
	JMenuItem addEquationItem = new JMenuItem(SQLiteAPI.getTranslate("Add Equation", Jalbevik.lang));
	JMenuItem editFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Formula",Jalbevik.lang));
	JMenuItem spreadQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Spread Query",Jalbevik.lang));
	private JMenuItem flyQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Fly Query",Jalbevik.lang));
	private JMenuItem condorQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Condor Query",Jalbevik.lang));
	private JMenuItem marginsQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Margins Query",Jalbevik.lang));
	JMenuItem moveUpItem = new JMenuItem(SQLiteAPI.getTranslate("Move Up",Jalbevik.lang));
	JMenuItem moveDownItem = new JMenuItem(SQLiteAPI.getTranslate("Move Down",Jalbevik.lang));

	JMenuItem previewTreeItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data", Jalbevik.lang));
	JMenuItem renameItem = new JMenuItem(SQLiteAPI.getTranslate("Rename Path", Jalbevik.lang));
	JMenuItem deleteItem = new JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
	/**
	 * Base folder for the icons and the tree files, built from CommonMethods.getCurr().
	 */
	private static String filesDir = CommonMethods.getCurr()+"/files/";
	private static String logoPath = filesDir+"curveserieslogo.png";
	static String modePath = filesDir+"mode";
	/**
	 * File passed to CommonMethods.updateTreeModel for the series tree; tmcPath below plays the
	 * same role in curve mode.
	 */
	static String tmsPath = filesDir+"tms";
	private static String tmcPath = filesDir+"tmc";
	private JLabel startDateLabel ;
	private JLabel endDateLabel ;
	/**
	 * Built lazily by createChart: element 0 is a list holding one "0" string per table query.
	 */
	List analysisData ;
	/**
	 * Set from args[3] in main. It switches the tree source, the tree menu labels, the web service
	 * operation names, and whether Spread Query appears in the table menu.
	 */
	public static boolean curve=false;
	/**
	 * Started in buildPanel with a 100 ms delay; a Swing Timer repeats by default, so
	 * ActiveWorkbookCheckListener runs about ten times a second.
	 */
	private Timer refreshTimer;

	/**
	 * buildPanel registers selection listening on it for workbookname and addinname once the panel
	 * is built.
	 */
	public ExcelEventCom4j eevt = new ExcelEventCom4j();

	/**
	 * Creates only the two date labels, because buildPanel positions them later and
	 * loadFromActiveCell changes their text. Everything else waits for buildPanel.
	 */
	public FrmCreateChart() {

		JPanel p = new JPanel();
		startDateLabel=new JLabel(SQLiteAPI.getTranslate("Start Date", Jalbevik.lang));
		endDateLabel = new JLabel(SQLiteAPI.getTranslate("End Date",Jalbevik.lang));
		// The JavaFileFilter receives this instance; the reference it returns is not stored.
		new JavaFileFilter(this);

	}

	/**
	 * Builds the whole dialog and returns mainPanel, which main adds to the frame. The order
	 * matters: Excel is switched to manual calculation first, and then the widgets are built.
	 * loadFromActiveCell runs next, because it needs the combo, the table and the date fields.
	 * Last of all, selection listening starts and the progress frame closes.
	 */
	private JPanel buildPanel() {
		mainPanel = new JPanel();

		// Uses Jalbevik.Exlapp at once. main sets it only when arguments are given, so it must
		// already be set when this runs.
		Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
		refreshTimer = new Timer(100, new ActiveWorkbookCheckListener(this));
		refreshTimer.start();
		// mainPanel uses a null layout, so each child is placed only by the bounds given to it.
		mainPanel.setBounds(0,0,(int) (1630*scale),(int) (833*scale));
		mainPanel.setLayout(null);
		JPanel leftPanel = new JPanel();
		leftPanel.setLocation((int) (20*scale),(int) (20*scale));
		leftPanel.setSize((int) (750*scale),(int) (100*scale));
		JPanel rightPanel = new JPanel();
		rightPanel.setLocation((int) (830*scale),(int) (20*scale));
		rightPanel.setSize((int) (850*scale),(int) (100*scale));

		JPanel searchBar = new JPanel();
		searchBar.setLocation((int) (20*scale),(int) (20*scale));
		searchBar.setSize((int) (750*scale),(int) (100*scale));

		JPanel treePanel = new JPanel();
		// 0*(int)scale is always 0, so the x position is 0 whatever the scale.
		treePanel.setBounds(0* (int) scale, (int) (70*scale), (int) (750 *scale), (int) (650 *scale));

		JPanel leftSplitPanel = new JPanel();
		leftSplitPanel.setBounds(0* (int) scale, (int) (120*scale), (int) (750 *scale), (int) (650 *scale));


		leftPanel.setLayout(null);

		{
			// Local alias for this; the block below builds the dashboard combo and the chart title
			// field at absolute positions.
			FrmCreateChart m = this;

			JPanel layoutPanel = new JPanel();
			m.dashboardCombo= new JComboBox();
			layoutPanel.setBounds(0, 0, (int) (650*m.scale), (int) (150*m.scale));
			layoutPanel.setLayout(null);



			JLabel dashboardLabel = new JLabel(SQLiteAPI.getTranslate("Dashboard",Jalbevik.lang));
			dashboardLabel.setBounds(0, (int) (15*m.scale), (int) (80*m.scale), (int) (30*m.scale));

			m.dashboardCombo.setBounds((int) (80*m.scale), (int) (15*m.scale), (int) (340*m.scale), (int) (30*m.scale));
			layoutPanel.add(dashboardLabel);
			dashboardLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), m.scale));

			layoutPanel.add(m.dashboardCombo);
			m.dashboardCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), m.scale));

			JLabel chartTitleLabel = new JLabel(SQLiteAPI.getTranslate("Chart Title",Jalbevik.lang));
			chartTitleLabel.setForeground(CColor.colorFG);
			chartTitleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), m.scale));
			chartTitleLabel.setBounds(0, (int) (50*m.scale), (int) (78*m.scale), (int) (30*m.scale));
			layoutPanel.add(chartTitleLabel);

			titleField = new JTextField();
			titleField.setBounds((int) (80*m.scale), (int) (50*m.scale), (int) (340*m.scale), (int) (30*m.scale));
			layoutPanel.add(titleField);
			// setText(null) on a text field leaves it empty. The five-argument addEquation later
			// fills the title when it is empty.
			titleField.setText(null);
			titleField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), m.scale));
			titleField.setColumns(10);

			leftPanel.add(layoutPanel);
		}
		// The search bar goes at the top and the tree fills the rest of the left side of the split
		// pane.
		leftSplitPanel.setLayout(new BorderLayout(0, 0));
		leftSplitPanel.add(searchBar, BorderLayout.NORTH);
		leftSplitPanel.add(treePanel, BorderLayout.CENTER);

		treePanel.setLayout(new BoxLayout(treePanel, BoxLayout.X_AXIS));

		// The tree must be reassigned before reloadTree, because reloadTree sets its model on the
		// seriesTree field.
		seriesTree = new TooltipTree(this);
		reloadTree();

		// The filter predicate lower-cases the item side only and tests whether it contains the
		// text as the decorator passes it. FileStore items are matched on their data label, other
		// nodes on toString. For example, the label "Abc Def" matches the text "def".
		treeFilter = TreeFilterDecorator.decorate(seriesTree, (item, text) -> {
			if (item instanceof FileStore) {
				FileStore fileStore = (FileStore) item;
				return fileStore.data.label.toLowerCase().contains(text);
			}
			return item.toString().toLowerCase().contains(text);
		});
		// The scaled font set a few lines below replaces this one.
		seriesTree.setFont(new Font ("Arial Unicode MS", Font.PLAIN, 14));
		seriesTree.setRootVisible(false);
		seriesTree.addMouseListener(new ChartTreeMouseHandler(this));
		seriesTree.addKeyListener(new ChartTreeF9Handler(this));

		TreeCellRenderer renderer = new TreeCellRenderer(false, scale);
		seriesTree.setFont (CommonMethods.resizeFont(new Font ("Arial Unicode MS", Font.PLAIN, 14), scale));
		seriesTree.setCellRenderer(renderer);
		// Tree nodes can be dragged out through a TreeTransferHandler; the table and its panel
		// carry TableTransferHandler instances.
		seriesTree.setDragEnabled(true);
		seriesTree.setTransferHandler(new TreeTransferHandler("Download"));
		// Discontiguous selection lets deletePath act on several nodes at once.
		seriesTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		JScrollPane treeScrollPane = new JScrollPane(seriesTree);
		treePanel.add(treeScrollPane);

		searchBar.setLayout(new BoxLayout(searchBar, BoxLayout.X_AXIS));

		JPanel gridPanel = new JPanel();
		filterField = treeFilter.getFilterField();
		filterCombo = treeFilter.getFilterCombo();

		GridBagLayout gbl_gridPanel = new GridBagLayout();
		// Fixed column widths for the one-row search grid. The last entry of each weight array is
		// Double.MIN_VALUE, the usual GridBagLayout slack cell.
		gbl_gridPanel.columnWidths =
				new int[]{ (int) (210*scale), 0, 0, 0, 0, (int) (47*scale), (int) (6*scale), (int) (55*scale), 0, 0, 0, 0, 0, 0, 0, 0 }
		;
		gbl_gridPanel.rowHeights = new int[]{(int) (23*scale), 0}
		;
		gbl_gridPanel.columnWeights =
				new double[]{ 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE }
		;
		gbl_gridPanel.rowWeights = new double[]{ 0.0, Double.MIN_VALUE }
		;
		gridPanel.setLayout(gbl_gridPanel);

		JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Search",Jalbevik.lang));
		searchLabel.setForeground(CColor.colorFG);
		searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		GridBagConstraints gbc_searchLabel = new GridBagConstraints();
		gbc_searchLabel.weighty = 1.0;
		gbc_searchLabel.weightx = 0.1;
		gbc_searchLabel.anchor = GridBagConstraints.LINE_START;
		// The 80*scale right inset here is cancelled by the -80*scale left inset of the filter
		// field, which pulls the field back next to the label.
		gbc_searchLabel.insets = new Insets(0,0,0,(int) (80*scale));
		gbc_searchLabel.gridx = 0;
		gbc_searchLabel.gridy = 0;
		gridPanel.add(searchLabel, gbc_searchLabel);

		filterField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		GridBagConstraints gbc_filterField = new GridBagConstraints();
		gbc_filterField.fill = GridBagConstraints.BOTH;
		gbc_filterField.weighty = 1.0;
		gbc_filterField.weightx = 0.6;
		// The field spans grid columns 1 to 7, so the AND/OR combo can sit at column 8.
		gbc_filterField.gridwidth = 7;
		gbc_filterField.anchor = GridBagConstraints.WEST;
		gbc_filterField.insets = new Insets(0, (int) (-80*scale), 0, (int) (5*scale));
		gbc_filterField.gridx = 1;
		gbc_filterField.gridy = 0;
		gridPanel.add(filterField, gbc_filterField);

		filterCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		filterCombo.setBackground(CColor.colorBG6);

		GridBagConstraints gbc_filterCombo = new GridBagConstraints();
		gbc_filterCombo.fill = GridBagConstraints.BOTH;
		gbc_filterCombo.weighty = 1.0;
		gbc_filterCombo.weightx = 0.1;
		gbc_filterCombo.insets = new Insets(0, 0, 0, (int) (5 * scale));
		gbc_filterCombo.anchor = GridBagConstraints.NORTHWEST;
		gbc_filterCombo.gridx = 8;
		gbc_filterCombo.gridy = 0;

		gridPanel.add(filterCombo, gbc_filterCombo);
		// reloadTree reverse-translates "AND" to get the condition, so these items are translated
		// labels and not raw keys.
		filterCombo.addItem(SQLiteAPI.getTranslate("AND",Jalbevik.lang));
		filterCombo.addItem(SQLiteAPI.getTranslate("OR",Jalbevik.lang));

		searchBar.add(gridPanel);
		JPanel tablePanel = new JPanel();
		tablePanel.setBounds((int) (780*scale),(int) (120*scale),(int) (830*scale),(int) (650*scale));

		buttonPanel = new JPanel();
		buttonPanel.setBounds((int) (1300*scale), (int) (780*scale), (int) (280*scale), (int) (50*scale));



		// The tree popup shows Preview Data and Delete; showTreeMenu sets their text and enabled
		// state each time it opens.
		treeMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		treePanel.add(treeMenu);
		treeMenu.setBounds(0,0,(int) (165*scale),(int) (102*scale));
		treeMenu.add(previewTreeItem);
		treeMenu.add(deleteItem);


		// Each listener is given this instance so it can call back into the dialog's
		// package-private methods.
		renameItem.addActionListener(new RefreshActionListener3(this));
		deleteItem.addActionListener(new ChartActionListener(this));
		previewTreeItem.addActionListener(new ChartTreeSelectionAction(this));


		changeFieldItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		removeSymbolItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		previewItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		addEquationItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		editFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		spreadQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		flyQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		condorQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		marginsQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		moveUpItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		moveDownItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

		previewTreeItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		renameItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		deleteItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));


		// The panel around the table also gets a table transfer handler, not only the table
		// itself.
		tablePanel.setTransferHandler(new TableTransferHandler(true, false, false));

		mainPanel.add(leftPanel);
		mainPanel.add(rightPanel);

		splitPane.setLeftComponent(leftSplitPanel);
		splitPane.setRightComponent(tablePanel);
		splitPane.setBounds((int) (20*scale),(int) (120*scale),(int) (1600*scale),(int) (650*scale));
		// A resize weight of 0.8 gives the tree side 80% of any extra width.
		splitPane.setResizeWeight(0.8);

		// Both sides keep at least 650 by 650 scaled pixels.
		Dimension minimumSize = new Dimension((int) (650*scale), (int) (650*scale));
		treePanel.setMinimumSize(minimumSize);
		tablePanel.setMinimumSize(minimumSize);

		// mainPanel has a null layout, so the BorderLayout constraint has no effect; the bounds
		// set above decide where the split pane goes.
		mainPanel.add(splitPane, BorderLayout.CENTER);
		mainPanel.add(buttonPanel);

		final JPopupMenu menu = new JPopupMenu();
		menu.setBounds(0,0,(int) (200*scale),(int) (50*scale));

		treePanel.add(menu);

		tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));
		// The model has at least nine columns, since index 8 is removed from the view just below.
		seriesTable = new EditableTable(this, 0, 9);
		seriesTable.addKeyListener(new ChartTableKeyHandler(this));
		seriesTable.addMouseListener(new PopupMouseHandler(this));

		TableColumnModel columnModel = seriesTable.getColumnModel();
		// Only the view headers are renamed here; the model keeps its own column identifiers.
		columnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Symbol Code",Jalbevik.lang));
		columnModel.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Description",Jalbevik.lang));
		columnModel.getColumn(0).setPreferredWidth((int) (150*scale));
		columnModel.getColumn(1).setPreferredWidth((int) (300*scale));
		columnModel.getColumn(2).setPreferredWidth((int) (100*scale));
		// Removals affect only the view, and the model data stays for createChart. Going from the
		// highest index down keeps each index pointing at the original column. After the next six
		// calls, the view holds model columns 0, 1, 2 and 3, minus 2, which leaves 0, 1 and 3.
		seriesTable.removeColumn(columnModel.getColumn(8));
		seriesTable.removeColumn(columnModel.getColumn(7));
		seriesTable.removeColumn(columnModel.getColumn(6));
		seriesTable.removeColumn(columnModel.getColumn(5));
		seriesTable.removeColumn(columnModel.getColumn(4));
		seriesTable.removeColumn(columnModel.getColumn(2));

		// After the removals the view holds model columns 0, 1 and 3, so view index 2 is model
		// column 3. That column is labelled "Curve Date", kept in dateColumn and removed, which
		// leaves two visible columns.
		dateColumn = seriesTable.getColumnModel().getColumn(2);
		columnModel.getColumn(2).setHeaderValue(SQLiteAPI.getTranslate("Curve Date",Jalbevik.lang));
		seriesTable.removeColumn(dateColumn);

		seriesTable.setDefaultRenderer (String.class, new WrapTableCellRenderer());
		seriesTable.setDefaultEditor (String.class, new WrapTableCellEditor(false, seriesTable));
		seriesTable.setRowSelectionAllowed(true);
		seriesTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		// Several separate intervals can be selected. moveRowsUp and moveRowsDown treat the span
		// from the first to the last selected row as one block.
		seriesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		seriesTable.setTransferHandler(new TableTransferHandler(true, false, false));

		JScrollPane tableScrollPane = new JScrollPane(seriesTable);
		seriesTable.setFillsViewportHeight(true);
		tablePanel.add(tableScrollPane);

		tableMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		tablePanel.add(tableMenu);
		tableMenu.setBounds(0,0,(int) (165*scale),(int) (102*scale));
		previewItem.addActionListener(new TableSelectionAction(this));

		tableMenu.add(previewItem);

		removeSymbolItem.addActionListener(new ChartRefreshAction(this));
		tableMenu.add(removeSymbolItem);
		tableMenu.addSeparator();

		addEquationItem.addActionListener(new ChartNewFormulaAction(this));
		tableMenu.add(addEquationItem);

		editFormulaItem.addActionListener(new CreateFormulaListener(this));
		tableMenu.add(editFormulaItem);

		// Spread Query is offered only in series mode; showTableMenu enables it only while the
		// table is empty.
		if (!curve) {
			spreadQueryItem.addActionListener(new OpenSpreadQueryAction(this));
			tableMenu.add(spreadQueryItem);
		}

		flyQueryItem.addActionListener(new OpenFlyQueryAction(this));
		tableMenu.add(flyQueryItem);

		condorQueryItem.addActionListener(new OpenCondoQueryAction(this));
		tableMenu.add(condorQueryItem);

		marginsQueryItem.addActionListener(new OpenMarginsQueryAction(this));
		tableMenu.add(marginsQueryItem);


		tableMenu.addSeparator();
		// Move Up and Move Down are enabled by showTableMenu only when at least one row is
		// selected, which moveRowsUp and moveRowsDown need.
		moveUpItem.addActionListener(new ChartOperationAListener(this));
		tableMenu.add(moveUpItem);

		moveDownItem.addActionListener(new ChartOperationBListener(this));
		tableMenu.add(moveDownItem);


		rightPanel.setLayout(null);

		{
			JPanel datePanel = new JPanel();
			datePanel.setBounds(0,0,(int) (770*scale),(int) (100*scale));

			datePanel.setLayout(null);

			// These assignments replace the static fields, so any reference to the widgets taken
			// before buildPanel points at the old objects.
			startDateField = new JTextField();
			endDateField = new JTextField();

			normalizeBox = new JCheckBox(SQLiteAPI.getTranslate("Normalize",Jalbevik.lang));

			JButton startCalendarButton = new JButton();
			JButton endCalendarButton = new JButton();
			// Both calendar buttons load the same calendar.png, scaled to 20 by 20 pixels times
			// scale.
			startCalendarButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir+ "calendar.png"), (int) (20*scale), (int) (20*scale)));
			endCalendarButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir+ "calendar.png"), (int) (20*scale), (int) (20*scale)));

			endDateLabel.setBounds((int) (230*scale), (int) (15*scale), (int) (80*scale), (int) (30*scale));
			endDateField.setBounds((int) (310*scale), (int) (15*scale), (int) (100*scale), (int) (30*scale));
			endCalendarButton.setBounds((int) (410*scale), (int) (15*scale), (int) (30*scale), (int) (30*scale));
			normalizeBox.setBounds((int) (445*scale), (int) (50*scale), (int) (120*scale), (int) (30*scale));
			normalizeBox.setFocusPainted(false);

			datePanel.add(endDateLabel);
			datePanel.add(endDateField);
			datePanel.add(endCalendarButton);

			// The default start date is CommonMethods.get1Jan() formatted as day, abbreviated
			// month and four-digit year. loadFromActiveCell or changeSeasonal may overwrite it.
			String startDate = CommonMethods.convertDate(CommonMethods.get1Jan(), "dd-MMM-yyyy");
			startDateField.setText(startDate);
			normalizeBox.setSelected(false);
			// The end date is kept as the expression text "Today()"; createChart sends the field
			// text as it is.
			endDateField.setText("Today()");

			endCalendarButton.addMouseListener(new EditTextClickListener(this,datePanel));

			endDateLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			endDateField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			startDateLabel.setBounds(0, (int) (15*scale), (int) (90*scale), (int) (30*scale));
			startDateField.setBounds((int) (90*scale), (int) (15*scale), (int) (100*scale), (int) (30*scale));
			startCalendarButton.setBounds((int) (190*scale), (int) (15*scale), (int) (30*scale), (int) (30*scale));

			startCalendarButton.addMouseListener(new EditLabelClickListener(this,datePanel));
			datePanel.add(startDateLabel);
			datePanel.add(startDateField);
			datePanel.add(startCalendarButton);
			datePanel.add(normalizeBox);
			startDateLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			startDateField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

			normalizeBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			startDateLabel.setForeground(CColor.colorFG);
			endDateLabel.setForeground(CColor.colorFG);
			normalizeBox.setForeground(CColor.colorFG);

			//seasonal panel
			seasonalBox = new JCheckBox(SQLiteAPI.getTranslate("Seasonal",Jalbevik.lang));
			seasonalBox.setForeground(CColor.colorFG);
			seasonalBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

			seasonalBox.setBounds((int) (445*scale), (int) (15*scale), (int) (100*scale), (int) (30*scale));
			datePanel.add(seasonalBox);

			xAxisLabel = new JLabel(SQLiteAPI.getTranslate("X-Axis Range",Jalbevik.lang));

			xAxisLabel.setForeground(CColor.colorFG);
			xAxisLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

			xAxisLabel.setBounds(0, (int) (50*scale), (int) (100*scale), (int) (30*scale));
			datePanel.add(xAxisLabel);

			// 24 entries: the 12 translated months at indexes 0 to 11, then "+0" to "+11" at
			// indexes 12 to 23. createChart sends the index plus one, so JAN is 1, DEC is 12, "+0"
			// is 13 and "+11" is 24.
			String[] monthNames = {SQLiteAPI.getTranslate("JAN",Jalbevik.lang), SQLiteAPI.getTranslate("FEB",Jalbevik.lang), SQLiteAPI.getTranslate("MAR",Jalbevik.lang), SQLiteAPI.getTranslate("APR",Jalbevik.lang), SQLiteAPI.getTranslate("MAY",Jalbevik.lang), SQLiteAPI.getTranslate("JUN",Jalbevik.lang), SQLiteAPI.getTranslate("JUL",Jalbevik.lang), SQLiteAPI.getTranslate("AUG",Jalbevik.lang), SQLiteAPI.getTranslate("SEP",Jalbevik.lang), SQLiteAPI.getTranslate("OCT",Jalbevik.lang), SQLiteAPI.getTranslate("NOV",Jalbevik.lang), SQLiteAPI.getTranslate("DEC",Jalbevik.lang),
					"+0", "+1", "+2", "+3", "+4", "+5", "+6", "+7", "+8", "+9", "+10", "+11"};

			xStartCombo = new JComboBox(monthNames);
			xStartCombo.setBackground(CColor.colorBG6);
			xStartCombo.setBounds((int) (100*scale), (int) (50*scale), (int) (80*scale), (int) (30*scale));
			datePanel.add(xStartCombo);
			xStartCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			// Defaults to JAN through DEC (index 11 is set below), which createChart sends as 1
			// and 12.
			xStartCombo.setSelectedIndex(0);
			toLabel = new JLabel(SQLiteAPI.getTranslate("To",Jalbevik.lang));

			toLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			toLabel.setForeground(CColor.colorFG);
			toLabel.setBounds((int) (183*scale), (int) (50*scale), (int) (25*scale), (int) (30*scale));
			datePanel.add(toLabel);

			xEndCombo = new JComboBox(monthNames);
			xEndCombo.setBackground(CColor.colorBG6);
			xEndCombo.setBounds((int) (205*scale), (int) (50*scale), (int) (80*scale), (int) (30*scale));
			datePanel.add(xEndCombo);
			xEndCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

			xEndCombo.setSelectedIndex(11);

			seasonalBox.addActionListener(new DefaultActionListener(this));
			seasonalBox.setSelected(false);
			showLabel = new JLabel(SQLiteAPI.getTranslate("Show",Jalbevik.lang));
			linesLabel = new JLabel(SQLiteAPI.getTranslate("Lines",Jalbevik.lang));
			// "All" sits at index 0 and the counts 1 to 10 at indexes 1 to 10. createChart sends
			// the raw index, so "All" is 0 and "3" is 3. The -1 call is followed by 0, so the
			// final choice is "All".
			linesCombo = new JComboBox(new Object[] {SQLiteAPI.getTranslate("All",Jalbevik.lang), "1","2","3","4","5","6","7","8","9","10"});
			linesCombo.setSelectedIndex(-1);
			linesCombo.setBackground(Color.WHITE);
			linesCombo.setBounds((int) (335*scale),(int) (50*scale),(int) (65*scale),(int) (30*scale));

			datePanel.add(linesCombo);
			linesCombo.setSelectedIndex(0);
			linesCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

			showLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			showLabel.setBounds((int) (295*scale), (int) (50*scale), (int) (50*scale), (int) (30*scale));
			datePanel.add(showLabel);
			linesLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			linesLabel.setBounds((int) (400*scale), (int) (50*scale), (int) (50*scale), (int) (30*scale));
			datePanel.add(linesLabel);
			// Hides the seasonal controls because the box starts unchecked. It touches all eight
			// controls, so it must run after linesLabel exists.
			updateSeasonalVisibility();


			rightPanel.add(datePanel);
		}

		{

			buttonPanel.setLayout(null);
			JPanel buttons = buttonPanel;

			JPanel buttonsPanel = new JPanel();
			// The Create and Cancel buttons are 100 scaled pixels wide, with a 20-pixel gap
			// between them.
			buttonsPanel.setBounds(0, 0, (int) (250*scale), (int) (50*scale));
			buttonsPanel.setLayout(null);

			createButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
			createButton.addActionListener(new ExitApplicationAction(this));
			buttonsPanel.add(createButton);

			cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
			cancelButton.addActionListener(new ExcelExitListener(this));
			buttonsPanel.add(cancelButton);

			createButton.setFocusPainted(false);
			cancelButton.setFocusPainted(false);

			createButton.setBounds(0, 0, (int) (100*scale), (int) (30*scale));
			cancelButton.setBounds((int) (120*scale), 0, (int) (100*scale), (int) (30*scale));
			buttons.add(buttonsPanel);
		}


		// Runs after every widget exists, because it fills dashboardCombo, the table and the date
		// fields.
		loadFromActiveCell();

		// If selection listening fails, the stack trace is printed and the dialog still opens.
		try {
			eevt.selectionListen(workbookname, addinname, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fills and closes the progress window held in Jalbevik, which must exist by now.
		Jalbevik.progressBar.setValue(100);
		Jalbevik.progressframe.dispose();
		return mainPanel;
	}


	/**
	 * Fills the dashboard combo, then rebuilds the table from a getCSeries or getCCurves formula
	 * in the active Excel cell. Any exception in the try block is swallowed, and the fields keep
	 * their defaults. The frame title is set only if nothing threw before it, while the series
	 * label text is always reset.
	 */
	private void loadFromActiveCell() {

		// The condition l == 0 lets the loop body run exactly once.
		for (int l = 0; l == 0; l++) {
			try {

				Range cell = Jalbevik.Exlapp.getActiveCell();
				// The formula text of the active cell; the checks below look for "=getCSeries" or
				// "=getCCurves" anywhere in it.
				String address = cell.getFormula().toString();

				String splitter = new String("\\!\\|\\%");
				// A limit of -1 keeps trailing empty entries, so a trailing separator adds an
				// entry with an empty name.
				String[] rows = dashboardlist.split(splitter, -1);

				for (int row = 0; row <= rows.length - 1; row++) {
					// Takes the text after the last '/' and cuts it at the first '.'. For example,
					// "a/b/Name.ext" becomes "Name", and "%5C" and "%2F" are then turned back into
					// '\' and '/'.
					String dashboarduid = rows[row].split("\\/", -1)[rows[row].split("\\/", -1).length-1].split("\\.",
							-1)[0];
					dashboarduid = dashboarduid.replace("%5C", "\\");
					dashboarduid = dashboarduid.replace("%2F", "/");

					// Each item keeps both the full entry and the short name.
					dashboardCombo.addItem(new SortableItem(rows[row], dashboarduid));
				}
				if (address.indexOf("=getCSeries") != -1) {

					// The arguments are read by position: 0 is the symbols range, 1 the date
					// range, 2 the start date, 3 the end date and 4 the descending flag. The
					// comparison ignores case, so "true" also checks the box.
					String formula =CommonMethods.stripFormula(address,"getCSeries");
					String[] values = formula.split(",",-1);
					startDateLabel.setText(SQLiteAPI.getTranslate("Start Date",Jalbevik.lang));
					startDateField.setText(values[2]);
					endDateField.setText(values[3]);
					if (values[4].toUpperCase().equals("TRUE")) {
						descendingBox.setSelected(true);

					}
					Range symbols = ExcelAPI.getStrToRange(workbookname, values[0],null);
					Range date = ExcelAPI.getStrToRange(workbookname, values[1],null);
					// The row just below the date range; addSeriesRows reads it as the description
					// column.
					Range curr = date.getOffset(1, 0);
					addSeriesRows(symbols,date,curr,null);
					// The tree is reloaded again after the rows are added.
					reloadTree();
				}
				else if (address.indexOf("=getCCurves") != -1) {
					// For curves, argument 2 is a curve string that is copied into model column 3
					// of every added row.
					String formula = CommonMethods.stripFormula(address,"getCCurves");

					String[] values = formula.split(",",-1);
					String curveString = values[2];

					Range symbols = ExcelAPI.getStrToRange(workbookname, values[0],null);

					Range date = ExcelAPI.getStrToRange(workbookname, values[1],null);

					Range curr = date.getOffset(1,0);


					addSeriesRows(symbols,date,curr,curveString);
					reloadTree();

				}

				frame.setTitle(SQLiteAPI.getTranslate("Create Chart",Jalbevik.lang));
			}
			catch(Exception ex)
			{
			}
			seriesListLabel.setText(SQLiteAPI.getTranslate("Series List",Jalbevik.lang) + ":");
		}
	}



	/**
	 * Adds one table row per column of the symbols range. Each row is [symbol cell, cell below the
	 * date cell, date cell, curveString], which fill model columns 0 to 3. For example, a
	 * three-column symbols range gives three rows, and row 1 reads the cells at column offset 1.
	 * DefaultTableModel pads each row to the full column count.
	 */
	private static void addSeriesRows(Range symbols, Range date, Range curr,String curveString) {
		int len = symbols.getColumns().getCount();
		for (int i=0;i<=(len-1);i++) {
			Vector data = new Vector();

			data.add(symbols.getOffset(0,i).getResize(1, 1).getValue2());
			data.add(curr.getOffset(0,i).getResize(1, 1).getValue2());
			data.add(date.getOffset(0,i).getResize(1, 1).getValue2());
			data.add(curveString);
			((DefaultTableModel)seriesTable.getModel()).addRow(data);
		}
	}

	/**
	 * selected is a model row index, and -1 means append. For an existing row, columns 0 to 2 are
	 * changed directly in the model's data vector. Column 2 is cleared in both cases.
	 */
	public static void addEquation(int selected, String equation, String description) {
		DefaultTableModel model = (DefaultTableModel) seriesTable.getModel();
		if (selected == -1) {
			Vector data = new Vector();
			data.add(equation);
			data.add(description);
			data.add("");
			((DefaultTableModel)seriesTable.getModel()).addRow(data);
		}
		else {
			Vector rows = model.getDataVector();
			((Vector)rows.get(selected)).set(0, equation);
			((Vector)rows.get(selected)).set(1, description);
			((Vector)rows.get(selected)).set(2, "");
		}
	}


	/**
	 * Loads the top layer of the series or curve tree into seriesTree. filteredText is always
	 * empty, so the query has the form "firstlayerpath@|+@|+<cond>"; curve mode uses
	 * "firstlayerpathcurve" and the tmc file instead of tms.
	 */
	final  void reloadTree() {
		String filteredText="";
		String cond = SQLiteAPI.reverseTranslate("AND", Jalbevik.lang);
		String delim = "@|+";
		if (curve) {
			DefaultTreeModel treeModel= CommonMethods.updateTreeModel("hist","firstlayerpathcurve"+delim+filteredText+delim+cond, null, tmcPath);
			treeModel.getRoot();
			seriesTree.setModel(treeModel);

		}
		else {
			DefaultTreeModel treeModel= CommonMethods.updateTreeModel("hist", "firstlayerpath" + delim + filteredText + delim + cond, null, tmsPath);
			treeModel.getRoot();
			seriesTree.setModel(treeModel);

		}
	}

	/**
	 * Acts only when the table holds exactly one row. A ts text containing "Contract" or "Month"
	 * turns seasonal mode on with a fixed start date. Any other text turns it off with start
	 * "Today()-180". tsmin and tsmax are 1-based positions in the month combos, and values outside
	 * 0 to 24 make setSelectedIndex throw IllegalArgumentException.
	 */
	public static void changeSeasonal(String ts,int tsmin, int tsmax) {

		if (ts.contains("Contract") || ts.contains("Month")){

			if (seriesTable.getRowCount() == 1) {


				startDateField.setText("01-Jan-2013");
				seasonalBox.setSelected(true);
				updateSeasonalVisibility();
				xStartCombo.setSelectedIndex(tsmin-1);
				// tsmin 13 with tsmax 12 chooses indexes 12 and 23, which shows "+0" to "+11". For
				// example, tsmin 3 and tsmax 8 would give MAR to AUG.
				if (tsmin == 13 && tsmax== 12) {
					xEndCombo.setSelectedIndex(tsmax-1+12);
				}
				else {
					xEndCombo.setSelectedIndex(tsmax - 1);
				}
			}
		}
		else {
			if (seriesTable.getRowCount() == 1) {

				startDateField.setText("Today()-180");
				seasonalBox.setSelected(false);
				updateSeasonalVisibility();
				xStartCombo.setSelectedIndex(tsmin-1);
				xEndCombo.setSelectedIndex(tsmax-1);
			}

		}


	}

	/**
	 * Shows or hides, all together, the eight seasonal controls including normalizeBox, following
	 * the seasonal box.
	 */
	static void updateSeasonalVisibility() {
		if (seasonalBox.isSelected()) {
			xAxisLabel.setVisible(true);
			xStartCombo.setVisible(true);
			toLabel.setVisible(true);
			xEndCombo.setVisible(true);
			showLabel.setVisible(true);
			linesCombo.setVisible(true);
			linesLabel.setVisible(true);
			normalizeBox.setVisible(true);
		}
		else {
			xAxisLabel.setVisible(false);
			xStartCombo.setVisible(false);
			toLabel.setVisible(false);
			xEndCombo.setVisible(false);
			showLabel.setVisible(false);
			linesCombo.setVisible(false);
			linesLabel.setVisible(false);
			normalizeBox.setVisible(false);

		}

	}

	/**
	 * Writes a row [symbol, equation, "", code] to model columns 0 to 3. The description only
	 * becomes the chart title, and only when the title is empty or still the translated "Chart".
	 */
	public static void addEquation(int selected, String symbol, String equation, String description,
			String code) {
		DefaultTableModel model = (DefaultTableModel) seriesTable.getModel();
		if (selected == -1) {
			Vector data = new Vector();
			data.add(symbol);
			data.add(equation);
			data.add("");
			data.add(code);
			model.addRow(data);
		}
		else {
			// Removing and reinserting at the same index replaces the row and keeps its position
			// in the list.
			model.removeRow(selected);
			Vector data = new Vector();
			data.add(symbol);
			data.add(equation);
			data.add("");
			data.add(code);
			model.insertRow(selected, data);
			// A non-empty code brings the Curve Date column back into view, but only while the
			// view shows just its two base columns, so it is never added twice.
			if (!code.equals("") && (seriesTable.getColumnCount() == 2))
				seriesTable.addColumn(dateColumn);

		}

		if ((titleField.getText().equals(SQLiteAPI.getTranslate("Chart", Jalbevik.lang)) || (titleField.getText().equals(""))))
			titleField.setText(description);
	}

	/**
	 * Sets colours and look and feel, builds the dialog and, when arguments are given, attaches to
	 * the Excel workbook before buildPanel runs. With any arguments present, at least six are
	 * expected (args[5] is read without a check), and the seventh is optional. Each of the first
	 * three is URL-decoded as UTF-8.
	 */
	public static void main(String[] args) {

		float scale = CommonMethods.getScale2(1650);

		CColor mynewjframe = new CColor(0);
		CColor.style="Bright";
		CColor.switchColor();
		// A "getDashboards" MQClient request is made before the dialog is built; any exception it
		// throws is ignored.
		String jsonInputString = "getDashboards";
		try {
			MQClient mqClient =   new MQClient(jsonInputString, false);
		} catch (Exception e) {
		}

		CommonMethods.setLookFeel("Nimbus");
		// Used as the screen position when no arguments are given.
		String[] coords={"0","0"};
		FrmCreateChart main = new FrmCreateChart();
		frame = new ResizeDialog(scale);
		ImageIcon img = new ImageIcon(logoPath);
		((Frame)frame.getOwner()).setIconImage(img.getImage());

		if (args.length > 0) {
			try {
				addinname = URLDecoder.decode(args[0], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				workbookname = URLDecoder.decode(args[1], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				workbooktitle = URLDecoder.decode(args[2], "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Boolean.parseBoolean gives true only for "true" in any case, and false for anything
			// else.
			curve = Boolean.parseBoolean(args[3]);
			WebServiceAPI.tokenSalt = args[4];
			coords=args[5].split(":",-1);

			try {
				sessionKey = args[6];

			}
			catch (Exception e) {
			}

			// Tries the workbook by its name first. If that fails and the name contains "http", it
			// uses the active workbook of the add-in's application; otherwise the process exits.
			try {
				Jalbevik.Exlbook = ClassFactory.getActiveObject(workbookname);

			}
			catch (Exception e) {
				if (workbookname.contains("http")) {

					Jalbevik.Exlbook = (_Workbook) ClassFactory.getActiveObject(addinname).getApplication()
							.getActiveWorkbook().queryInterface(_Workbook.class);
				} else {
					System.exit(0);
				}
			}
			// buildPanel uses Exlapp at once, so it must be set here before the panel is built.
			Jalbevik.Exlapp= Jalbevik.Exlbook.getApplication();

		}

		// The window's close box does nothing; the dialog closes only through its own controls.
		frame.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		frame.setTitle(SQLiteAPI.getTranslate("Create Chart",Jalbevik.lang));

		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(main.buildPanel());
		// Minimum, preferred and maximum sizes are all 1650 by 880 times scale, so the size stays
		// fixed.
		frame.setMinimumSize(new Dimension( (int) (1650*scale), (int) (880*scale)));
		frame.setPreferredSize(new Dimension((int) (1650*scale), (int) (880*scale)));
		frame.setMaximumSize(new Dimension( (int) (1650*scale), (int) (880*scale)));
		frame.setSize((int) (1650*scale), (int) (880*scale));

		// args[5] has the form "x:y". For example, "120:340" gives the point (120, 340), which
		// getMonitorPoint adjusts before the dialog is placed 30 scaled pixels lower.
		Point point = CommonMethods.getMonitorPoint(new Point(Integer.parseInt(coords[0]), Integer.parseInt(coords[1])));
		frame.setLocation((int) point.getX(), (int) point.getY()+  (int) (30*scale));

		frame.setVisible(true);
		frame.setModal(true);

	}

	/**
	 * Puts both the chart dialog and the formula dialog on top of other windows, or takes them off
	 * top.
	 */
	public static void senttofront(boolean status) {
		frame.setAlwaysOnTop(status);
		formulaFrame.setAlwaysOnTop(status);
	}

	/**
	 * Renames the single selected tree node through the web service. The node text is cut at " - "
	 * to get the path, and its last '|' part is the name; for example, "A|B|C - text" gives path
	 * "A|B|C" and name "C". A leaf asks for a new symbol name with its description, and a folder
	 * asks for a new folder name.
	 */
	void renamePath() {
		TreePath selectionPath = seriesTree.getSelectionPath();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
		JDialog owner = (JDialog) mainPanel.getTopLevelAncestor();
		owner.setName("createchart");
		String path = node.toString().split(" - ", -1)[0];
		String name = path.split("\\|", -1)[path.split("\\|", -1).length - 1];
		String newName;
		if (node.isLeaf()) {
			String delim = "@|+";
			String query;
			if (!curve) {
				query = "series" + delim + name;
			}
			else {
				query = "curve" + delim + name;
			}
			// The query is "series@|+C" or "curve@|+C", and the description it returns pre-fills
			// the rename box.
			String description = WebServiceOps.getOpDesc("only", query);
			newName = new InputBox2(owner, CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Rename Symbol", Jalbevik.lang),
					" " + SQLiteAPI.getTranslate("Symbol", Jalbevik.lang) + "                                        ",
					" " + SQLiteAPI.getTranslate("Description", Jalbevik.lang),
					name, description).getSelectionValue();
		}
		else {
			newName = new InputBox(owner, CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Rename Folder", Jalbevik.lang),
					"                                               ", name).getSelectionValue();
		}
		// A null answer means the box was cancelled, so nothing is sent.
		if (newName != null) {
			String delim = "@|+";
			String request;
			if (node.isLeaf()) {
				request = name + delim + newName;
			}
			else {
				// A folder keeps its parent part and swaps only the last part. For example,
				// "A|B|C" renamed to "D" sends "A|B|C@|+A|B|D"; a leaf sends "C@|+D".
				String newPath = path.substring(0, path.length() - name.length()) + newName;
				request = path + delim + newPath;
			}
			String token = WebServiceAPI.loginToken();
			String result;
			if (node.isLeaf()) {
				if (curve) {
					result = WebServiceAPI.opISQ("rcurve", request, token);
				}
				else {
					result = WebServiceAPI.opISQ("rsymbol", request, token);
				}
			}
			else {
				result = WebServiceAPI.opISQ("rpath", request, token);
			}
			// The rename counts as successful unless the reply is "Error" or contains ". 0". Only
			// then is the reply shown and the tree reloaded, with its expansion state saved before
			// and restored after.
			if (!result.equals("Error") && !result.contains(". 0")) {
				new MsgBox(owner, CommonMethods.getMonitorPoint(100, 100),
						SQLiteAPI.getTranslate("Rename", Jalbevik.lang), result, false, 350, 300);
				TreeExpansionUtil util = new TreeExpansionUtil(seriesTree);
				String expansionState = util.getExpansionState();
				reloadTree();
				util.setExpansionState(expansionState);
			}
		}
	}

	/**
	 * Asks once, then deletes every selected node through the web service. A leaf sends only its
	 * name, and a folder sends its full path. Each node is removed from the tree model whatever
	 * the reply. Needs a non-empty selection.
	 */
	void deletePath() {
		TreePath[] selectionPaths = seriesTree.getSelectionPaths();
		StringJoiner names = new StringJoiner("...");
		for (int i = 0; i <= selectionPaths.length - 1; i++) {
			// only the first and last selected names are shown in the question
			if (i == 0 || i == selectionPaths.length - 1) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPaths[i].getLastPathComponent();
				mainPanel.getTopLevelAncestor();
				String path = node.toString().split(" - ", -1)[0];
				names.add(path.split("\\|", -1)[path.split("\\|", -1).length - 1]);
			}
		}
		frame.setName("createchart");
		// With selections A, B and C the question names "A...C"; with a single selection only "A"
		// appears, since indexes 0 and last are the same.
		String answer = new QuestionBox(frame, CommonMethods.getMonitorPoint(100, 100),
				SQLiteAPI.getTranslate("Delete Path", Jalbevik.lang),
				SQLiteAPI.getTranslate("Are you sure you want to delete the path", Jalbevik.lang) + " " + names + "?\n"
						+ SQLiteAPI.getTranslate("All child data points will be lost!", Jalbevik.lang),
				true).getSelectionValue();
		// Only the exact answer "Yes" goes ahead.
		if (answer.equals("Yes")) {
			String token = WebServiceAPI.loginToken();
			boolean deleted = false;
			StringJoiner messages = new StringJoiner("\n");
			for (int i = 0; i <= selectionPaths.length - 1; i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPaths[i].getLastPathComponent();
				mainPanel.getTopLevelAncestor();
				String path = node.toString().split(" - ", -1)[0];
				String name = path.split("\\|", -1)[path.split("\\|", -1).length - 1];
				String target;
				if (node.isLeaf()) {
					target = name;
				}
				else {
					target = path;
				}
				String result;
				if (node.isLeaf()) {
					if (curve) {
						result = WebServiceAPI.opISQ("dcurve", target, token);
					}
					else {
						result = WebServiceAPI.opISQ("dsymbol", target, token);
					}
				}
				else {
					result = WebServiceAPI.opISQ("dpath", target, token);
				}
				// The English phrase in the reply is swapped for its translation before it is
				// shown.
				String message = result.replace("records were deleted",
						SQLiteAPI.getTranslate("records were deleted", Jalbevik.lang));
				node.removeAllChildren();
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
				parent.remove(node);
				// drop parent folders that became empty
				while (!parent.isRoot() && parent.getChildCount() == 0) {
					parent.removeAllChildren();
					DefaultMutableTreeNode emptyNode = parent;
					parent = (DefaultMutableTreeNode) parent.getParent();
					parent.remove(emptyNode);
				}
				TreeExpansionUtil util = new TreeExpansionUtil(seriesTree);
				String expansionState = util.getExpansionState();
				((DefaultTreeModel) seriesTree.getModel())
						.reload((TreeNode) ((DefaultTreeModel) seriesTree.getModel()).getRoot());
				util.setExpansionState(expansionState);
				// The success test uses the reverse-translated phrase, so it depends on the text
				// left after the translation above.
				if (message.contains(SQLiteAPI.reverseTranslate("records were deleted", Jalbevik.lang))) {
					deleted = true;
				}
				messages.add(message);
			}
			// The tree file is stored again only if at least one reply reported deleted records.
			if (deleted) {
				CommonMethods.storeTreeExcel();
			}
			// The result box is shown under the Metal look and feel, after which Nimbus is
			// restored.
			CommonMethods.setLookFeel("Metal");
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Delete", Jalbevik.lang), messages.toString(), true, 350, 300);
			CommonMethods.setLookFeel("Nimbus");
		}
	}

	/**
	 * Opens a preview of the symbol near the mouse pointer. The row counts as a curve when model
	 * column 3 holds a non-empty code. Needs a selected row, since index -1 makes getValueAt
	 * throw.
	 */
	void previewData(String symbol) {
		frame.setName("createchart");
		Object code = seriesTable.getModel().getValueAt(seriesTable.getSelectedRow(), 3);
		boolean rowCurve;
		if (code != null && !code.equals("")) {
			rowCurve = true;
		}
		else {
			rowCurve = false;
		}
		new TableBox(frame, MouseInfo.getPointerInfo().getLocation(), (int) (320*scale), (int) (300*scale),
				symbol, rowCurve, startDateField.getText(), SQLiteAPI.getTranslate("Preview", Jalbevik.lang));
	}

	/**
	 * Removes rows from the highest index down so the remaining indexes stay valid. For example,
	 * with [1, 3] selected, row 3 goes first; going forward would remove 1, shift 3 to 2 and
	 * delete the wrong row.
	 */
	void removeSelectedRows() {
		int[] selectedRows = seriesTable.getSelectedRows();
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			DefaultTableModel model = (DefaultTableModel) seriesTable.getModel();
			model.removeRow(selectedRows[i]);
		}
	}

	/**
	 * Moves the span from the first to the last selected row up by one and keeps it selected. For
	 * example, [2, 3] becomes rows 1 to 2. A selection such as [1, 3] also moves row 2. Nothing
	 * happens when row 0 is selected, and an empty selection makes selectedRows[0] throw.
	 */
	void moveRowsUp() {
		DefaultTableModel model = (DefaultTableModel) seriesTable.getModel();
		int[] selectedRows = seriesTable.getSelectedRows();
		if (selectedRows[0] - 1 >= 0) {
			model.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] - 1);
			seriesTable.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[selectedRows.length - 1] - 1);
		}
	}

	/**
	 * The mirror of moveRowsUp: the span moves down one row only if its last row is not already
	 * the last table row. For example, [1, 2] in a five-row table becomes rows 2 to 3.
	 */
	void moveRowsDown() {
		DefaultTableModel model = (DefaultTableModel) seriesTable.getModel();
		int[] selectedRows = seriesTable.getSelectedRows();
		if (selectedRows[selectedRows.length - 1] + 1 <= seriesTable.getRowCount() - 1) {
			model.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] + 1);
			seriesTable.setRowSelectionInterval(selectedRows[0] + 1, selectedRows[selectedRows.length - 1] + 1);
		}
	}

	/**
	 * Reads model columns 0 and 3 as queries, and 4, 6, 7 and 8 as colour, analysis, thickness and
	 * style. These are packed with the option fields into a 16-element positional Vector, turned
	 * into a string and passed to a new MQClient. Needs a selected dashboard item, since getKey is
	 * called on it directly.
	 */
	void createChart() {
		List tableQuery = CommonMethods.getTableQuery(seriesTable, 0, 3);
		List tableColor = CommonMethods.getTableColor(seriesTable, 4);
		List tableAnalysisColumn = CommonMethods.getTableAnalysisColumn(seriesTable, 6);
		List tableThicknessColumn = CommonMethods.getTableThicknessColumn(seriesTable, 7);
		List tableStyleColumn = CommonMethods.getTableStyleColumn(seriesTable, 8);
		ArrayList extras = new ArrayList<>();
		// The first call creates one "0" per query; later calls add "0" entries up to the current
		// count. For example, 3 rows give ["0","0","0"], and 5 rows later make it 5 long. The list
		// is never shortened.
		if (analysisData == null) {
			analysisData = new ArrayList<>();
			analysisData.add(new ArrayList());
			for (int i = 0; i <= tableQuery.size() - 1; i++) {
				((ArrayList) analysisData.get(0)).add("0");
			}
		}
		while (((ArrayList) analysisData.get(0)).size() < tableQuery.size()) {
			((ArrayList) analysisData.get(0)).add("0");
		}
		// In seasonal mode an empty analysis list is added per query, and the thickness and style
		// lists are replaced by empty ones.
		if (seasonalBox.isSelected()) {
			for (int i = 0; i <= tableQuery.size() - 1; i++) {
				tableAnalysisColumn.add(new ArrayList());
			}
			tableThicknessColumn = new ArrayList<>();
			tableStyleColumn = new ArrayList<>();
		}
		// Elements have no names, only positions, so adding or moving one changes the meaning of
		// every later index.
		Vector data = new Vector();
		data.add(tableQuery);
		data.add(tableColor);
		data.add(analysisData);
		data.add(tableAnalysisColumn);
		data.add(extras);
		data.add(tableThicknessColumn);
		data.add(tableStyleColumn);
		data.add(((SortableItem) dashboardCombo.getSelectedItem()).getKey());
		data.add(titleField.getText());
		data.add(startDateField.getText());
		data.add(endDateField.getText());
		data.add(Boolean.valueOf(seasonalBox.isSelected()));
		// Month combos are sent 1-based, for example MAR as 3, while the lines combo is sent as
		// its raw index, with "All" as 0.
		data.add(Integer.valueOf(xStartCombo.getSelectedIndex() + 1));
		data.add(Integer.valueOf(xEndCombo.getSelectedIndex() + 1));
		data.add(Integer.valueOf(linesCombo.getSelectedIndex()));
		data.add(Boolean.valueOf(normalizeBox.isSelected()));
		String request = null;
		try {
			// If serializing throws, request stays null and is still passed to MQClient.
			request = CommonMethods.toString(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			new MQClient(request, true);
		} catch (Exception e) {
		}
		CommonMethods.setLookFeel("Metal");
	}

	/**
	 * Starts a TreeThread that loads the children of the selected node. If nothing is selected, it
	 * uses the node 20 pixels to the right of the click. The request has the form "<curve>!|%<node
	 * text>@|+@|+", for example "false!|%Name@|+@|+".
	 */
	void loadTreeChildren(MouseEvent event) {
		TreePath selectionPath = seriesTree.getSelectionPath();
		if (selectionPath == null) {
			selectionPath = seriesTree.getPathForLocation(event.getX() + 20, event.getY());
		}
		if (selectionPath != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
			mainPanel.getTopLevelAncestor();
			String nodeText = node.toString();
			String delim = "@|+";
			String separator = new String("!|%");
			new String("\\!\\|\\%");
			String request = String.valueOf(curve) + separator + nodeText + delim + delim;
			if (treeThreads.size() > 0) {
				treeThreads.remove(0);
			}
			TreeThread thread = new TreeThread(seriesTree, "hist", request, "", tmsPath);
			treeThreads.add(thread);
			thread.start();
		}
	}

	/**
	 * For a selected leaf, reads the code from the FileStore path and shows its web-service
	 * details as a tooltip at once. For example, the path "A|B|XYZ - text::rest" gives the code
	 * "XYZ"; a first part without " - " shows nothing.
	 */
	void showTreeToolTip(MouseEvent event) {
		TreePath selectionPath = seriesTree.getSelectionPath();
		DefaultMutableTreeNode node;
		if (selectionPath != null
				&& (node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent()).isLeaf()) {
			FileStore userObject = (FileStore) node.getUserObject();
			String path = userObject.data.path;
			String[] parts = path.split("\\:\\:", -1);
			String separator = new String("\\|");
			if (parts[0].indexOf(" - ") != -1) {
				String[] codeParts = parts[0].split(separator, -1)[parts[0].split(separator, -1).length - 1].split(" - ", -1);
				String delim = "@|+";
				String details;
				if (curve) {
					details = WebServiceOps.getOpDetails("curve" + delim + codeParts[0]);
				}
				else {
					details = WebServiceOps.getOpDetails("series" + delim + codeParts[0]);
				}
				seriesTree.setToolTipText(details);
				JComponent source = (JComponent) event.getSource();
				// A synthetic MOUSE_MOVED event sent to ToolTipManager makes the new tooltip
				// appear without waiting for real mouse motion.
				MouseEvent moveEvent = new MouseEvent(source, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
						event.getX(), event.getY(), 0, false);
				ToolTipManager.sharedInstance().mouseMoved(moveEvent);
			}
		}
	}

	/**
	 * Shows the tree popup, then sets its labels and enabled states for the selected node. Needs a
	 * selection. Preview is enabled only for leaves.
	 */
	void showTreeMenu(MouseEvent event) {
		treeMenu.show(event.getComponent(), event.getX(), event.getY());
		TreePath selectionPath = seriesTree.getSelectionPath();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
		if (node.isLeaf()) {
			previewTreeItem.setEnabled(true);
			if (curve) {
				deleteItem.setText(SQLiteAPI.getTranslate("Delete Curve", Jalbevik.lang));
				renameItem.setText(SQLiteAPI.getTranslate("Rename Curve", Jalbevik.lang));
			}
			else {
				deleteItem.setText(SQLiteAPI.getTranslate("Delete Symbol", Jalbevik.lang));
				renameItem.setText(SQLiteAPI.getTranslate("Rename Symbol", Jalbevik.lang));
			}
		}
		else {
			previewTreeItem.setEnabled(false);
			deleteItem.setText(SQLiteAPI.getTranslate("Delete Folder", Jalbevik.lang));
			renameItem.setText(SQLiteAPI.getTranslate("Rename Folder", Jalbevik.lang));
		}
		// The user type is refreshed from the third "!|%" field of the login reply each time the
		// menu opens; an "Error" reply keeps the earlier value.
		String token = WebServiceAPI.loginToken();
		String loginInfo = WebServiceAPI.opFirstLogin(token);
		String splitter = new String("\\!\\|\\%");
		if (!loginInfo.equals("Error")) {
			WebServiceAPI.userType = loginInfo.split(splitter, -1)[2];
		}
		// Rename and Delete stay enabled only when either the desktop user type or the web-service
		// user type is Administrator or Super User.
		if (!Desktop.usertype.equals("Administrator") && !Desktop.usertype.equals("Super User")
				&& !WebServiceAPI.userType.equals("Administrator") && !WebServiceAPI.userType.equals("Super User")) {
			renameItem.setEnabled(false);
			deleteItem.setEnabled(false);
			return;
		}
		renameItem.setEnabled(true);
		// A folder whose first child is itself a folder cannot be deleted; leaves, and folders
		// whose first child is a leaf, can.
		if (!node.isLeaf() && !node.getFirstChild().isLeaf()) {
			deleteItem.setEnabled(false);
			return;
		}
		deleteItem.setEnabled(true);
	}

	/**
	 * Copies only the visible columns of the selected rows. Each cell is wrapped in double quotes,
	 * cells are separated by tabs and rows by newlines; for example, "X" and "Desc" become
	 * "X"<tab>"Desc". A null cell is copied as the text null.
	 */
	void copySelectedRows() {
		int[] selectedRows = seriesTable.getSelectedRows();
		StringJoiner lines = new StringJoiner("\n");
		for (int i = 0; i <= selectedRows.length - 1; i++) {
			StringJoiner cells = new StringJoiner("\t");
			for (int col = 0; col <= seriesTable.getColumnCount() - 1; col++) {
				cells.add("\"" + seriesTable.getValueAt(selectedRows[i], col) + "\"");
			}
			lines.add(cells.toString());
		}
		ClipBoard.setClipboard(lines.toString());
	}

	/**
	 * Removes the table's mouse-motion listeners while the popup is open and gives them to a
	 * TableMotionRestoreListener. Item states then follow the selection size: with no rows
	 * selected only Add Equation is enabled, with one row every item is, and with several rows
	 * Change Field and Edit Formula are disabled.
	 */
	void showTableMenu(MouseEvent event) {
		MouseMotionListener[] mouseMotionListeners = seriesTable.getMouseMotionListeners();
		for (int i = 0; i <= mouseMotionListeners.length - 1; i++) {
			seriesTable.removeMouseMotionListener(mouseMotionListeners[i]);
		}
		tableMenu.addPopupMenuListener(new TableMotionRestoreListener(seriesTable, mouseMotionListeners));
		tableMenu.show(event.getComponent(), event.getX(), event.getY());
		if (!curve) {
			if (seriesTable.getRowCount() == 0) {
				spreadQueryItem.setEnabled(true);
			}
			else {
				spreadQueryItem.setEnabled(false);
			}
		}
		if (seriesTable.getSelectedRows().length == 0) {
			changeFieldItem.setEnabled(false);
			removeSymbolItem.setEnabled(false);
			previewItem.setEnabled(false);
			addEquationItem.setEnabled(true);
			editFormulaItem.setEnabled(false);
			moveUpItem.setEnabled(false);
			moveDownItem.setEnabled(false);
			return;
		}
		if (seriesTable.getSelectedRows().length == 1) {
			changeFieldItem.setEnabled(true);
			removeSymbolItem.setEnabled(true);
			previewItem.setEnabled(true);
			addEquationItem.setEnabled(true);
			editFormulaItem.setEnabled(true);
			moveUpItem.setEnabled(true);
			moveDownItem.setEnabled(true);
			return;
		}
		changeFieldItem.setEnabled(false);
		removeSymbolItem.setEnabled(true);
		previewItem.setEnabled(true);
		addEquationItem.setEnabled(true);
		editFormulaItem.setEnabled(false);
		moveUpItem.setEnabled(true);
		moveDownItem.setEnabled(true);
	}

}
