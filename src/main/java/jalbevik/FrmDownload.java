/*
 * Runs a modal dialog where the user picks series or curve symbols and writes them, with a date
 * range, as a getCSeries or getCCurves formula into the active worksheet cell. main decodes the
 * command-line arguments, attaches to the running workbook through com4j and sizes the dialog.
 * buildContent lays out the series tree, the internal tree, the formula table, the symbol table
 * and the date fields. It then calls loadFromActiveCell, which parses any existing formula in the
 * active cell back into the table and fields. saveToSheet writes the table into the cells beside
 * the active cell and builds the formula that points at them. Listener classes built with this
 * instance call the package-private methods; the static curve flag, symbolTable and dialog are
 * shared with the static helpers.
 */
package jalbevik;

import com4j.Com4jObject;

import excel.ClassFactory;
import excel.IWindows;
import excel.Range;
import excel.XlCalculation;
import excel.XlReferenceStyle;
import excel._Application;
import excel._Workbook;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.function.BiPredicate;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FrmDownload {
  /**
   * Registered in buildContent through selectionListen with the workbook and add-in names, after
   * the rest of the content has been built.
   */
  public ExcelEventCom4j eevt = new ExcelEventCom4j();
  /**
   * Filled by main from URL-decoded arguments 0 to 2, and left empty when the program starts
   * without arguments.
   */
  public static String workbookname = "", addinname = "", workbooktitle = "";
  /**
   * Seventh command-line argument; it keeps its empty default when that argument is absent.
   */
  static String extraParam = "";
  /**
   * Factor for a 1650-unit-wide layout; every bound below is a design size multiplied by it and
   * truncated to int, so 20 units at a scale of 1.5 become 30 pixels.
   */
  float scale = CommonMethods.getScale2(1650);
  /**
   * Holds the TreeThread most recently started by expandTreeNode; removing the older entry only
   * drops the reference and does not stop that thread.
   */
  List treeThreads = new ArrayList<>();
  /**
   * Holds internal-tree search threads that were started with a non-empty keyword, at most one
   * entry at a time.
   */
  private List internalThreads = new ArrayList<>();
  /**
   * Holds the latest FormulaThread started by searchFormulas.
   */
  List formulaThreads = new ArrayList<>();
  /**
   * Created in main and shared with loadFromActiveCell, deleteSelectedPaths and previewData, which
   * set its title or use it as owner.
   */
  public static JDialog dialog;
  /**
   * Only touched here by senttofront, which toggles its always-on-top state.
   */
  static FrmFormulaBuilderFrame formulaBuilderFrame;
  static JPanel contentPanel = new JPanel();
  static JPanel buttonPanel = new JPanel();
  /**
   * Holds the tabbed pane on the left and the symbol panel on the right.
   */
  static JSplitPaneNoDivider splitPane = new JSplitPaneNoDivider();
  JTree seriesTree = new JTree();
  JTree internalTree = new JTree();
  /**
   * Static so the static helpers addRowsFromRanges and addEquation can write to it; its model has
   * three columns (code, description and one hidden column), and only the first two are shown.
   */
  static JTable symbolTable;
  /**
   * Four-column model whose last column is removed from the view in buildContent but stays in the
   * model.
   */
  JTable formulaTable;
  private JLabel listLabel = new JLabel(SQLiteAPI.getTranslate("Series List",
          Jalbevik.lang) + ":");
  JTextField seriesSearchField = new JTextField();
  JTextField internalSearchField = new JTextField();
  JTextField formulaSearchField = new JTextField();
  JTabbedPane tabbedPane;
  JComboBox seriesOperatorCombo = new JComboBox();
  JComboBox internalOperatorCombo = new JComboBox();
  JComboBox formulaOperatorCombo = new JComboBox();
  /**
   * Set by showTreeMenu from the clicked tree's name; it decides which tree rename and delete act
   * on and whether they go to SQLiteAPI or to the web service.
   */
  boolean internalSelected = false;
  /**
   * Rebuilt by each refreshSeriesTree; buildContent takes the series search field and operator
   * combo from it, so refreshSeriesTree has to run before those are read.
   */
  private TreeFilterDecorator treeFilter;
  /**
   * Start and end texts are copied verbatim, quoted, into the formula by saveToSheet, so entries
   * like Today() or Latest() reach the sheet function unchanged.
   */
  JTextField startDateField = new JTextField();
  JTextField endDateField = new JTextField();
  /**
   * Only laid out in series mode; its state becomes the fifth formula argument.
   */
  JCheckBox descendingCheck = new JCheckBox(SQLiteAPI.getTranslate("Descending Dates",
          Jalbevik.lang));
  private JButton startCalendarButton = new JButton();
  private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
  private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
  JPopupMenu formulaMenu = new JPopupMenu();
  JPopupMenu treeMenu = new JPopupMenu();
  JMenuItem removeSymbolItem = new JMenuItem(SQLiteAPI.getTranslate("Remove Symbols",
          Jalbevik.lang));
  JMenuItem changeFieldItem = new JMenuItem(SQLiteAPI.getTranslate("Change Field",
          Jalbevik.lang));
  JMenuItem previewDataItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data",
          Jalbevik.lang));
  JMenuItem addEquationItem = new JMenuItem(SQLiteAPI.getTranslate("Add Equation",
          Jalbevik.lang));
  JMenuItem editEquationItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Equation",
          Jalbevik.lang));
  private JMenuItem spreadQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Spread Query",
          Jalbevik.lang));
  private JMenuItem flyQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Fly Query",
          Jalbevik.lang));
  private JMenuItem condorQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Condor Query",
          Jalbevik.lang));
  private JMenuItem marginsQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Margins Query",
          Jalbevik.lang));
  JMenuItem moveUpItem = new JMenuItem(SQLiteAPI.getTranslate("Move Up", Jalbevik.lang));
  JMenuItem moveDownItem = new JMenuItem(SQLiteAPI.getTranslate("Move Down", Jalbevik.lang));
  JMenuItem treePreviewItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data",
          Jalbevik.lang));
  JMenuItem renamePathItem = new JMenuItem(SQLiteAPI.getTranslate("Rename Path", Jalbevik.lang));
  JMenuItem deleteTreeItem = new JMenuItem(SQLiteAPI.getTranslate("Delete", Jalbevik.lang));
  private JMenuItem refreshItem = new JMenuItem(SQLiteAPI.getTranslate("Refresh Folders",
          Jalbevik.lang));
  /**
   * All resource paths are relative to CommonMethods.getCurr.
   */
  private static String filesDir = CommonMethods.getCurr() + "/files/";
  private static String dataDir = CommonMethods.getCurr() + "/data/";
  private static String logoPath = filesDir + "curveserieslogo.png";
  static String modeFile = filesDir + "mode";
  /**
   * Cached tree files, one for series mode and one for curve mode, passed to the tree model
   * builder and to TreeThread.
   */
  static String seriesTreeFile = filesDir + "tms";
  static String curveTreeFile = filesDir + "tmc";
  /**
   * Passed to WebServiceAPI.serverips in buildContent to fill hosts and hosts2.
   */
  private static String heavyLiftingLogUrl = "www.vendor.example/datalink/log2HL.html";
  private static String normalServiceLogUrl = "www.vendor.example/datalink/log2NS.html";
  JPanel datePanel = new JPanel();
  private JLabel dateLabel = null;
  private JLabel endDateLabel = null;
  /**
   * False for series mode, true for curve mode; main sets it from argument 3. buildContent reads
   * it to choose labels, menu items and the date layout before loadFromActiveCell can change it to
   * match the formula found in the active cell.
   */
  public static boolean curve = false;

  /**
   * Builds a JavaFileFilter2 with this instance and keeps no reference to it; the UI itself is
   * built later by buildContent.
   */
  public FrmDownload() {
    new JavaFileFilter2(this);
  }

  /**
   * Builds the whole dialog content with absolute, scaled bounds, wires every listener to this
   * instance, pre-fills from the active cell and closes the progress window before returning the
   * root panel.
   */
  private JPanel buildContent() {
    // Resolves the heavy-lifting and normal service hosts, then picks the first URL of each before
    // any tree is loaded.
    WebServiceAPI.setbaseURLMain();
    WebServiceAPI.hosts = WebServiceAPI.serverips(heavyLiftingLogUrl);
    WebServiceAPI.hosts2 = WebServiceAPI.serverips(normalServiceLogUrl);
    WebServiceAPI.getFirstURL();
    WebServiceAPI.getFirstURL2();
    // Blocks, sleeping one millisecond per pass, until secondaryUrl has been given a non-empty
    // value; nothing below runs before that.
    while (WebServiceAPI.secondaryUrl.equals("")) {
      try {
        Thread.sleep(1);
      } catch (Exception e) {
      }
    }

    // Replaces the static panel, so each build starts from an empty panel.
    contentPanel = new JPanel();
    contentPanel.setBackground(CColor.colorBG2);
    // Switches the application's calculation mode to manual.
    Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
    // Null layout: every child below is placed only by its scaled bounds.
    contentPanel.setBounds(0, 0, (int) (1630 * scale), (int) (833 * scale));
    contentPanel.setLayout(null);
    JPanel topLeftPanel = new JPanel();
    topLeftPanel.setBackground(CColor.colorBG2);
    topLeftPanel.setLocation((int) (20 * scale), (int) (20 * scale));
    topLeftPanel.setSize((int) (750 * scale), (int) (100 * scale));
    JPanel topRightPanel = new JPanel();
    topRightPanel.setBackground(CColor.colorBG2);
    topRightPanel.setLocation((int) (850 * scale), (int) (20 * scale));
    topRightPanel.setSize((int) (770 * scale), (int) (100 * scale));
    JPanel formulaPanel = new JPanel();
    formulaPanel.setBounds(0, 0, (int) (750 * scale), (int) (620 * scale));
    JPanel seriesPanel = new JPanel();
    seriesPanel.setBounds((int) (20 * scale), (int) (120 * scale), (int) (550 * scale),
            (int) (650 * scale));
    JPanel internalPanel = new JPanel();
    JPanel symbolPanel = new JPanel();
    symbolPanel.setBounds((int) (780 * scale), (int) (120 * scale), (int) (730 * scale),
            (int) (650 * scale));
    buttonPanel = new JPanel();
    buttonPanel.setBackground(CColor.colorBG2);
    buttonPanel.setBounds((int) (1300 * scale), (int) (780 * scale), (int) (280 * scale),
            (int) (50 * scale));
    // The tree popup offers preview, delete and refresh; showTreeMenu enables and relabels the
    // entries before each use.
    treeMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
    seriesPanel.add(treeMenu);
    treeMenu.setBounds(0, 0, (int) (200 * scale), (int) (102 * scale));

    treeMenu.add(treePreviewItem);
    treeMenu.add(deleteTreeItem);
    treeMenu.add(refreshItem);
    // Rename listener is attached here although the rename item is not added to treeMenu in this
    // method.
    renamePathItem.addActionListener(new DownloadToggleAction(this));
    deleteTreeItem.addActionListener(new DownloadCancelAction(this));
    refreshItem.addActionListener(new DownloadRefreshListener(this));

    treePreviewItem.addActionListener(new DownloadTreeSelectListener(this));

    changeFieldItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    removeSymbolItem.setFont(CommonMethods.resizeFont(
            new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    previewDataItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    addEquationItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    editEquationItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    spreadQueryItem.setFont(CommonMethods.resizeFont(
            new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    flyQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    condorQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    marginsQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    moveUpItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    moveDownItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    treePreviewItem.setFont(CommonMethods
            .resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    renamePathItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    deleteTreeItem.setFont(CommonMethods.resizeFont(
            new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    refreshItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));

    // The symbol panel accepts drops as well as the table, so items dropped beside the table are
    // also handled.
    symbolPanel.setTransferHandler(new TableTransferHandler(true, false, false));

    contentPanel.add(topLeftPanel);
    contentPanel.add(topRightPanel);

    // Tab indices 0, 1 and 2 are Series, Internal and Formulas; DownloadTabChangeListener is added
    // later and reacts to switches between them.
    tabbedPane = new JTabbedPane(SwingConstants.TOP);
    tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    tabbedPane.setBounds((int) (20 * scale), (int) (120 * scale), (int) (550 * scale),
            (int) (650 * scale));
    tabbedPane.addTab(SQLiteAPI.getTranslate("Series", Jalbevik.lang), seriesPanel);
    tabbedPane.addTab(SQLiteAPI.getTranslate("Internal", Jalbevik.lang), internalPanel);
    tabbedPane.addTab(SQLiteAPI.getTranslate("Formulas", Jalbevik.lang), formulaPanel);
    tabbedPane.setTabComponentAt(0, new ButtonTabComponent(tabbedPane));
    tabbedPane.setTabComponentAt(1, new ButtonTabComponent(tabbedPane));
    tabbedPane.setTabComponentAt(2, new ButtonTabComponent(tabbedPane));
    splitPane.setLeftComponent(tabbedPane);
    splitPane.setRightComponent(symbolPanel);
    splitPane.setBounds((int) (20 * scale), (int) (120 * scale), (int) (1600 * scale),
            (int) (650 * scale));
    // Gives 70 percent of any extra width to the tabbed pane and 30 percent to the symbol table.
    splitPane.setResizeWeight(0.7d);
    splitPane.setBackground(CColor.colorBG2);
    Dimension minimumSize = new Dimension((int) (650 * scale), (int) (650 * scale));
    seriesPanel.setMinimumSize(minimumSize);
    symbolPanel.setMinimumSize(minimumSize);
    contentPanel.add(splitPane, BorderLayout.CENTER);
    contentPanel.add(buttonPanel);

    seriesPanel.setLayout(new BoxLayout(seriesPanel, BoxLayout.X_AXIS));
    internalPanel.setLayout(new BoxLayout(internalPanel, BoxLayout.X_AXIS));
    // The tree is replaced by a custom subclass first, so all listeners and settings below go onto
    // the new instance.
    seriesTree = new DownloadTreeToolTipTree(this);
    seriesTree.addMouseListener(new DownloadTreeMouseHandler(this));
    seriesTree.addKeyListener(new DownloadTreeKeyHandler(this));
    seriesTree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    seriesTree.setRootVisible(false);
    TreeCellRenderer treeCellRenderer = new TreeCellRenderer(false, scale);
    Font originalFont = UIManager.getFont("Tree.font");
    Font currentFont = seriesTree.getFont();
    float originalSize = originalFont.getSize2D();
    float currentSize = currentFont.getSize2D();
    seriesTree.setDragEnabled(true);
    seriesTree.setTransferHandler(new TreeTransferHandler("Download"));
    // Discontiguous selection lets deleteSelectedPaths act on several separate nodes in one call.
    seriesTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    JScrollPane treeContainerPanel2 = new JScrollPane(seriesTree);
    // Must run before the search field and combo are taken from treeFilter further down, because
    // it creates treeFilter.
    refreshSeriesTree();
    seriesTree.setCellRenderer(treeCellRenderer);
    seriesPanel.add(treeContainerPanel2);
    internalTree = new DownloadSecondTreeToolTipTree(this);
    // At this point internalOperatorCombo is still the field-initialised combo, which Swing
    // reports as visible, so the internal tree is loaded once with an empty keyword and an empty
    // operator.
    refreshInternalTree();
    internalTree.setFont(CommonMethods.resizeFont(
            new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    internalTree.setRootVisible(false);
    internalTree.setName("treeinternal");
    internalTree.addMouseListener(new DownloadSecondTreeMouseHandler(this));
    internalTree.addKeyListener(new DownloadSecondTreeKeyHandler(this));
    TreeCellRenderer treeCellRenderer2 = new TreeCellRenderer(false, scale);
    Font originalFont2 = UIManager.getFont("Tree.font");
    Font currentFont2 = internalTree.getFont();
    float originalSize2 = originalFont2.getSize2D();
    float currentSize2 = currentFont2.getSize2D();
    internalTree.setCellRenderer(treeCellRenderer2);
    // In the dark style the internal tree is fully transparent so the panel colour shows through.
    if (CColor.style.equals("Dark")) {
      internalTree.setBackground(new Color(0, 0, 0, 0));
    }
    internalTree.setDragEnabled(true);
    internalTree.setTransferHandler(new TreeTransferHandler("InternalTable"));
    internalTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    JScrollPane scrollPane = new JScrollPane(internalTree);
    internalPanel.add(scrollPane);
    // Starts with zero rows and four model columns.
    formulaTable = new DownloadReadOnlyTable(this,0, 4);
    formulaTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),
            scale));
    formulaTable.addMouseListener(new DownloadTableMouseHandler(this));
    TableColumnModel columnModel = formulaTable.getColumnModel();
    JTableHeader header = formulaTable.getTableHeader();
    header.setBackground(CColor.colorBG2);
    header.setForeground(CColor.colorBG1.darker());
    columnModel.getColumn(0).setHeaderValue(
            SQLiteAPI.getTranslate("Formula", Jalbevik.lang));
    columnModel.getColumn(1).setHeaderValue(
            SQLiteAPI.getTranslate("Equation", Jalbevik.lang));
    columnModel.getColumn(2).setHeaderValue(
            SQLiteAPI.getTranslate("Description", Jalbevik.lang));
    columnModel.getColumn(0).setPreferredWidth((int) (100 * scale));
    columnModel.getColumn(1).setPreferredWidth((int) (150 * scale));
    columnModel.getColumn(2).setPreferredWidth((int) (200 * scale));
    // Removing the view column hides the fourth value but leaves it in the model for code that
    // reads the model directly.
    formulaTable.removeColumn(columnModel.getColumn(3));
    formulaTable.setDragEnabled(true);
    formulaTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
    formulaTable.setRowSelectionAllowed(true);
    formulaTable.getTableHeader().setFont(
            CommonMethods.resizeFont(
                    new Font("Arial Unicode MS", Font.BOLD, 14), scale));
    // Only one contiguous block of formulas can be selected and dragged.
    formulaTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    formulaTable
            .setTransferHandler(new TableTransferHandler(true, true, false));
    JScrollPane treeContainerPanel3 = new JScrollPane(formulaTable);
    formulaTable.setFillsViewportHeight(true);
    formulaPanel.add(treeContainerPanel3);
    topLeftPanel.setLayout(null);
    JPanel p5 = new JPanel();
    p5.setBackground(CColor.colorBG2);
    // The series search uses the filter decorator's own field and combo; the internal and formula
    // searches get fresh components, replacing the field initialisers.
    seriesSearchField = treeFilter.getFilterField();
    seriesOperatorCombo = treeFilter.getFilterCombo();
    internalSearchField = new JTextField();
    internalOperatorCombo = new JComboBox();
    formulaSearchField = new JTextField();
    formulaOperatorCombo = new JComboBox();
    p5.setBounds(0, 0, (int) (650 * scale), (int) (100 * scale));
    p5.setLayout(null);
    JLabel jl2 = new JLabel(SQLiteAPI.getTranslate("Search", Jalbevik.lang)
            + "");
    jl2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
    p5.add(jl2);
    seriesSearchField.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
    p5.add(seriesSearchField);
    seriesSearchField.setFont(CommonMethods.resizeFont(
            new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    internalSearchField.setFont(CommonMethods.resizeFont(
            new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    p5.add(internalSearchField);
    formulaSearchField.setFont(CommonMethods.resizeFont(
            new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    p5.add(formulaSearchField);

    seriesOperatorCombo.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
    seriesOperatorCombo.setBackground(Color.WHITE);
    p5.add(seriesOperatorCombo);

    internalOperatorCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
            Font.PLAIN, 14), scale));
    internalOperatorCombo.setBackground(Color.WHITE);
    p5.add(internalOperatorCombo);

    formulaOperatorCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
            Font.PLAIN, 14), scale));
    formulaOperatorCombo.setBackground(CColor.colorBG6);
    p5.add(formulaOperatorCombo);
    seriesOperatorCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
    // All three search fields and all three combos share the same bounds and overlap; the internal
    // pair is hidden below.
    jl2.setBounds(0, (int) (15 * scale), (int) (60 * scale), (int) (25 * scale));
    seriesSearchField.setBounds((int) (70 * scale), (int) (15 * scale), (int) (330 * scale),
            (int) (30 * scale));
    seriesOperatorCombo.setBounds((int) (420 * scale), (int) (15 * scale), (int) (100 * scale),
            (int) (30 * scale));
    // Items are added as translated text in the order AND, OR; readers turn the selection back
    // with reverseTranslate.
    seriesOperatorCombo.addItem(
            SQLiteAPI.getTranslate("AND", Jalbevik.lang));
    seriesOperatorCombo.addItem(
            SQLiteAPI.getTranslate("OR", Jalbevik.lang));

    internalSearchField.setBounds((int) (70 * scale), (int) (15 * scale), (int) (330 * scale),
            (int) (30 * scale));
    internalOperatorCombo.setBounds((int) (420 * scale), (int) (15 * scale), (int) (100 * scale),
            (int) (30 * scale));
    internalOperatorCombo.addItem(
            SQLiteAPI.getTranslate("AND", Jalbevik.lang));
    internalOperatorCombo.addItem(
            SQLiteAPI.getTranslate("OR", Jalbevik.lang));

    formulaSearchField.setBounds((int) (70 * scale), (int) (15 * scale), (int) (330 * scale),
            (int) (30 * scale));
    formulaOperatorCombo.setBounds((int) (420 * scale), (int) (15 * scale), (int) (100 * scale),
            (int) (30 * scale));
    formulaOperatorCombo.addItem(
            SQLiteAPI.getTranslate("AND", Jalbevik.lang));
    formulaOperatorCombo.addItem(
            SQLiteAPI.getTranslate("OR", Jalbevik.lang));

    // Internal search reacts to key release and operator change; formula search has its own
    // handlers.
    internalSearchField.addKeyListener(new DownloadKeyReleaseHandler(this));
    internalOperatorCombo.addActionListener(new DownloadUpdateAction(this));
    formulaSearchField.addKeyListener(new DownloadSearchKeyHandler(this));
    formulaOperatorCombo.addActionListener(new DownloadSearchAction(this));
    // Only the internal search pair is hidden here; refreshInternalTree does nothing while its
    // combo is invisible.
    internalSearchField.setVisible(false);
    internalOperatorCombo.setVisible(false);

    // Label is rebuilt for the current mode; loadFromActiveCell updates its text again after
    // parsing.
    if (!curve)
    {
      listLabel = new JLabel(SQLiteAPI.getTranslate("Series List",
              Jalbevik.lang) + ":");
    } else {
      listLabel = new JLabel(SQLiteAPI.getTranslate("Curve List",
              Jalbevik.lang) + ":");
    }
    listLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
    p5.add(listLabel);
    listLabel.setBounds(0, (int) (75 * scale), (int) (100 * scale), (int) (25 * scale));

    topLeftPanel.add(p5);
    JPopupMenu popup = new JPopupMenu();
    popup.setBounds(0, 0, (int) (200 * scale), (int) (50 * scale));
    seriesPanel.add(popup);
    symbolPanel.setLayout(new BoxLayout(symbolPanel, BoxLayout.X_AXIS));
    formulaPanel.setLayout(new BoxLayout(formulaPanel, BoxLayout.X_AXIS));
    // Zero rows and three model columns: code, description and a hidden third value.
    symbolTable = new DownloadTable(this,0, 3);

    symbolTable.addKeyListener(new DownloadKeyAdapter(this));
    symbolTable.addMouseListener(new DownloadPopupAdapter(this));
    TableColumnModel colMode = symbolTable.getColumnModel();

    // Ends an open cell edit when the table loses focus, so a value being typed is committed
    // before Save reads the table.
    symbolTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    colMode.getColumn(0).setHeaderValue(
            SQLiteAPI.getTranslate("Symbol Code", Jalbevik.lang));
    colMode.getColumn(1).setHeaderValue(
            SQLiteAPI.getTranslate("Description", Jalbevik.lang));
    colMode.getColumn(0).setPreferredWidth((int) (300 * scale));
    colMode.getColumn(1).setPreferredWidth((int) (200 * scale));
    // The third column leaves the view only; addRowsFromRanges and addEquation still fill all
    // three model values.
    symbolTable.removeColumn(colMode.getColumn(2));
    symbolTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
    // The editor receives the start-date text as it is at this moment, before the date fields are
    // filled further down.
    symbolTable.setDefaultEditor(String.class, new WrapTableCellEditor(false, curve,
            startDateField.getText(), symbolTable));
    symbolTable.setRowSelectionAllowed(true);
    symbolTable.getTableHeader().setFont(
            CommonMethods.resizeFont(
                    new Font("Arial Unicode MS", Font.BOLD, 14), scale));
    // Several separate rows may be selected; removeSelectedRows handles gaps, while the move
    // methods treat the selection as one block from first to last.
    symbolTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    symbolTable
            .setTransferHandler(new TableTransferHandler(true, false, false));
    JScrollPane treeContainerPanel = new JScrollPane(symbolTable);
    symbolTable.setFillsViewportHeight(true);
    symbolPanel.add(treeContainerPanel);
    // Table popup; showTableMenu enables its items according to how many rows are selected.
    formulaMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
    symbolPanel.add(formulaMenu);
    formulaMenu.setBounds(0, 0, (int) (165 * scale), (int) (102 * scale));

    previewDataItem.addActionListener(new DownloadRowActionListener(this));
    formulaMenu.add(previewDataItem);

    removeSymbolItem.addActionListener(new DownloadRemoveListener(this));
    formulaMenu.add(removeSymbolItem);

    tabbedPane.addChangeListener(new DownloadTabChangeListener(this));

    formulaMenu.addSeparator();
    addEquationItem.addActionListener(new DownloadFormulaOpenListener(this));
    formulaMenu.add(addEquationItem);
    editEquationItem.addActionListener(
            new DownloadFormulaListener(this));
    formulaMenu.add(editEquationItem);
    // Spread, fly and condor queries are only offered in series mode; margins is added in both
    // modes.
    if (!curve) {
      spreadQueryItem.addActionListener(
              new DownloadOpenSpreadQueryAction(this));
      formulaMenu.add(spreadQueryItem);
      flyQueryItem.addActionListener(
              new DownloadOpenFlyQueryAction(this));
      formulaMenu.add(flyQueryItem);
      condorQueryItem.addActionListener(
              new DownloadOpenCondoQueryAction(this));
      formulaMenu.add(condorQueryItem);
    }
    marginsQueryItem.addActionListener(
            new DownloadOpenMarginsQueryAction(this));

    formulaMenu.add(marginsQueryItem);
    formulaMenu.addSeparator();
    // Move Up and Move Down are wired through DownloadRefreshAction and DownloadReloadAction
    // respectively.
    moveUpItem.addActionListener(new DownloadRefreshAction(this));
    formulaMenu.add(moveUpItem);

    moveDownItem.addActionListener(new DownloadReloadAction(this));
    formulaMenu.add(moveDownItem);

    topRightPanel.setLayout(null);
    datePanel = new JPanel();
    datePanel.setBackground(CColor.colorBG2);
    datePanel.setBounds(0, 0, (int) (770 * scale), (int) (150 * scale));
    datePanel.setLayout(null);
    dateLabel = null;
    endDateLabel = null;

    JButton endCalendarButton = new JButton();
    endCalendarButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir
                    + "calendar.png"), (int) (20 * scale),
            (int) (20 * scale)));
    descendingCheck.setIcon(CommonMethods.resizeIcon(new ImageIcon(
                    filesDir + "unchecked.png"), (int) (15 * scale),
            (int) (15 * scale)));
    descendingCheck.setRolloverIcon(CommonMethods.resizeIcon(
            new ImageIcon(filesDir + "hoverchecked.png"), (int) (15 * scale),
            (int) (15 * scale)));
    descendingCheck.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(
                    filesDir + "checked.png"), (int) (15 * scale),
            (int) (15 * scale)));

    // Series mode: start and end dates, both calendar buttons and the descending option.
    if (!curve) {
      dateLabel = new JLabel(
              SQLiteAPI.getTranslate("Start Date", Jalbevik.lang));
      startCalendarButton = new JButton();
      startCalendarButton.setIcon(CommonMethods.resizeIcon(
              new ImageIcon(filesDir + "calendar.png"),
              (int) (20 * scale), (int) (20 * scale)));
      endDateLabel = new JLabel(
              SQLiteAPI.getTranslate("End Date", Jalbevik.lang));
      endDateLabel.setBounds((int) (230 * scale), (int) (15 * scale),
              (int) (80 * scale), (int) (25 * scale));
      endDateField.setBounds((int) (310 * scale), (int) (15 * scale),
              (int) (100 * scale), (int) (30 * scale));
      endCalendarButton.setBounds((int) (410 * scale), (int) (15 * scale),
              (int) (30 * scale), (int) (30 * scale));
      descendingCheck.setBounds((int) (450 * scale), (int) (50 * scale),
              (int) (200 * scale), (int) (30 * scale));
      descendingCheck.setFocusPainted(false);
      datePanel.add(endDateLabel);
      datePanel.add(endDateField);
      datePanel.add(startCalendarButton);
      datePanel.add(descendingCheck);
      // Default start is CommonMethods.get1Jan formatted as dd-MMM-yyyy, with end Today();
      // loadFromActiveCell may overwrite both.
      String temp = CommonMethods.convertDate(
              CommonMethods.get1Jan(), "dd-MMM-yyyy");
      startDateField.setText(temp);
      endDateField.setText("Today()");
      startCalendarButton
              .addMouseListener(new DownloadValueEditAdapter(this));
      endDateLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
      descendingCheck
              .setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
                      Font.BOLD, 14), scale));
    } else {
      // Curve mode: a single curve date defaulting to Latest(), with end Today() and no descending
      // option.
      dateLabel = new JLabel(
              SQLiteAPI.getTranslate("Curve Date", Jalbevik.lang));
      startDateField.setText("Latest()");
      startCalendarButton = new JButton();
      startCalendarButton.setIcon(CommonMethods.resizeIcon(
              new ImageIcon(filesDir + "calendar.png"),
              (int) (20 * scale), (int) (20 * scale)));
      endDateLabel = new JLabel(
              SQLiteAPI.getTranslate("End Date", Jalbevik.lang));
      endDateLabel.setBounds((int) (230 * scale), (int) (15 * scale),
              (int) (80 * scale), (int) (25 * scale));
      endDateField.setBounds((int) (310 * scale), (int) (15 * scale),
              (int) (100 * scale), (int) (30 * scale));
      datePanel.add(endDateLabel);
      datePanel.add(endDateField);
      datePanel.add(startCalendarButton);
      endDateField.setText("Today()");
      startCalendarButton
              .addMouseListener(new DownloadTextEditMouseHandler(this));
    }

    // Bounds shared by both modes: label, start field and the calendar button next to it.
    dateLabel.setBounds(0, (int) (15 * scale), (int) (90 * scale),
            (int) (25 * scale));
    startDateField.setBounds((int) (90 * scale), (int) (15 * scale),
            (int) (100 * scale), (int) (30 * scale));
    endCalendarButton.setBounds((int) (190 * scale), (int) (15 * scale),
            (int) (30 * scale), (int) (30 * scale));
    endCalendarButton.addMouseListener(new DownloadFieldEditAdapter(this));
    datePanel.add(dateLabel);
    datePanel.add(startDateField);
    datePanel.add(endCalendarButton);
    dateLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
    startDateField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
            Font.PLAIN, 14), scale));
    endDateField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",
            Font.PLAIN, 14), scale));
    topRightPanel.add(datePanel);

    buttonPanel.setLayout(null);
    // Adds the Save and Cancel buttons to the button panel.
    MakePanel(buttonPanel, saveButton, cancelButton);
    // Runs after the defaults above are set, so values parsed from an existing formula replace
    // them.
    loadFromActiveCell();
    try {
      // A failure to register for selection events is printed and does not stop the dialog from
      // opening.
      eevt.selectionListen(workbookname, addinname, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Closes the progress window that is expected to be open while the content is being built.
    Jalbevik.progressBar.setValue(100);
    Jalbevik.progressframe.dispose();
    return contentPanel;
  }

  /**
   * Places Save at the left and Cancel 120 scaled units to its right inside a child panel of the
   * button panel; Save goes through DownloadExitWithSaveAction and Cancel through
   * DownloadExitAction.
   */
  private void MakePanel(JPanel buttonPanel, JButton saveButton,
                         JButton cancelButton) {
    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setBackground(CColor.colorBG2);
    buttonsPanel.setBounds(0, 0, (int) (250 * scale), (int) (50 * scale));
    buttonsPanel.setLayout(null);
    saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
    saveButton.addActionListener(new DownloadExitWithSaveAction(this));
    buttonsPanel.add(saveButton);
    cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
    cancelButton.addActionListener(new DownloadExitAction(this));
    buttonsPanel.add(cancelButton);
    saveButton.setFocusPainted(false);
    cancelButton.setFocusPainted(false);
    saveButton.setBounds(0, 0, (int) (100 * scale), (int) (30 * scale));
    cancelButton.setBounds((int) (120 * scale), 0, (int) (100 * scale),
            (int) (30 * scale));
    buttonPanel.add(buttonsPanel);
  }

  /**
   * Reads the active cell's formula and, for getCSeries or getCCurves, sets the mode, fills the
   * date fields and loads the referenced code, field and description cells into the symbol table.
   * Any exception from the COM calls or from too few parameters is caught, the fields keep what
   * they had, and the loop ends after a single pass. The list label is then set for the resulting
   * mode.
   */
  private void loadFromActiveCell() {
    boolean check = false;
    while (check == false) {
      try {

        // Reads the cell the user had selected when the dialog opened.
        Range cellx = Jalbevik.Exlapp.getActiveCell();
        String strfor = (cellx.getFormula()).toString();
        String query = "";
        // Parameter order is code range, field range, start, end, descending flag; splitting with
        // a limit of -1 keeps empty trailing parameters, so "a,b,,," yields five entries.
        if (strfor.indexOf("=getCSeries") != -1) {
          curve = false;
          query = CommonMethods.stripFormula(strfor, "getCSeries");
          String[] prm = query.split(",", -1);
          dateLabel.setText(SQLiteAPI.getTranslate("Start Date",
                  Jalbevik.lang));
          startDateField.setText(prm[2]);
          endDateField.setText(prm[3]);
          // Compared case-insensitively, so both TRUE and the true written by saveToSheet select
          // the box.
          if (prm[4].toUpperCase().equals("TRUE")) {
            descendingCheck.setSelected(true);
          }
          // Addresses are resolved in the named workbook; descriptions are read from the row
          // directly under the field row, matching the layout saveToSheet writes.
          Range rangex = ExcelAPI.getStrToRange(workbookname, prm[0], null);
          Range rangex2 = ExcelAPI.getStrToRange(workbookname, prm[1], null);
          // For fields at B2:D2 this gives B3:D3, the description row.
          Range rangex3 = rangex2.getOffset(1, 0);
          addRowsFromRanges(rangex, rangex2, rangex3);
          refreshSeriesTree();
        } else if (strfor.indexOf("=getCCurves") != -1) {
          curve = true;
          query = CommonMethods.stripFormula(strfor, "getCCurves");
          String[] prm = query.split(",", -1);
          dateLabel.setText(SQLiteAPI.getTranslate("Curve Date",
                  Jalbevik.lang));
          startDateField.setText(prm[2]);
          // Only set when a fourth parameter is present, so a three-parameter curve formula keeps
          // the end field's earlier text.
          if(prm.length > 3) endDateField.setText(prm[3]);
          Range rangex = ExcelAPI.getStrToRange(workbookname, prm[0], null);
          Range rangex2 = ExcelAPI.getStrToRange(workbookname, prm[1], null);
          Range rangex3 = rangex2.getOffset(1, 0);
          addRowsFromRanges(rangex, rangex2, rangex3);
          refreshSeriesTree();
        }
        // Fills blanks left by parsing with the mode's defaults and repositions the date controls;
        // curve mode defaults to Latest() and Today().
        if (curve) {
          dateLabel = new JLabel(
                  SQLiteAPI.getTranslate("Curve Date", Jalbevik.lang));
          startCalendarButton.setIcon(CommonMethods.resizeIcon(
                  new ImageIcon(filesDir + "calendar.png"), (int) (20
                          * scale), (int) (20 * scale)));
          endDateLabel = new JLabel(
                  SQLiteAPI.getTranslate("End Date", Jalbevik.lang));
          endDateLabel.setBounds((int) (230 * scale), (int) (15 * scale),
                  (int) (80 * scale), (int) (25 * scale));
          endDateField.setBounds((int) (310 * scale), (int) (15 * scale),
                  (int) (100 * scale), (int) (30 * scale));
          startCalendarButton.setBounds((int) (410 * scale), (int) (15 * scale),
                  (int) (30 * scale), (int) (30 * scale));
          // Parsing can leave a field empty when the formula had an empty quoted argument.
          if (startDateField.getText().equals("")) startDateField.setText("Latest()");
          if (endDateField.getText().equals("")) endDateField.setText("Today()");
          endDateField.addMouseListener(new DownloadFieldEditMouseHandler(this));
          endDateLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

        } else {
          dateLabel = new JLabel(
                  SQLiteAPI.getTranslate("Start Date", Jalbevik.lang));
          startCalendarButton.setIcon(CommonMethods.resizeIcon(
                  new ImageIcon(filesDir + "calendar.png"), (int) (20
                          * scale), (int) (20 * scale)));
          endDateLabel = new JLabel(
                  SQLiteAPI.getTranslate("End Date", Jalbevik.lang));
          endDateLabel.setBounds((int) (230 * scale), (int) (15 * scale),
                  (int) (80 * scale), (int) (25 * scale));
          endDateField.setBounds((int) (310 * scale), (int) (15 * scale),
                  (int) (100 * scale), (int) (30 * scale));
          startCalendarButton.setBounds((int) (410 * scale), (int) (15 * scale),
                  (int) (30 * scale), (int) (30 * scale));
          descendingCheck.setBounds((int) (445 * scale), (int) (50 * scale),
                  (int) (200 * scale), (int) (30 * scale));
          descendingCheck.setFocusPainted(false);
          String temp = CommonMethods.convertDate(CommonMethods.get1Jan(),
                  "dd-MMM-yyyy");
          if (startDateField.getText().equals("")) {
            startDateField.setText(temp);
          }
          if (endDateField.getText().equals("")) endDateField.setText("Today()");
          endDateField
                  .addMouseListener(new DownloadSecondFieldEditMouseHandler(this));
          endDateLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
          descendingCheck.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

        }

        // The title follows the mode chosen from the cell, which can differ from the mode passed
        // on the command line.
        if (curve) {
          dialog.setTitle(SQLiteAPI.getTranslate("Download Curve",
                  Jalbevik.lang));
        } else {
          dialog.setTitle(SQLiteAPI.getTranslate("Download Series",
                  Jalbevik.lang));
        }

      } catch (Exception e) {
      }
      check = true;
    }
    // Runs whether or not parsing succeeded, so the label matches the final curve value.
    if (!curve)
    {
      listLabel.setText(SQLiteAPI.getTranslate("Series List",
              Jalbevik.lang) + ":");
    } else {
      listLabel.setText(SQLiteAPI.getTranslate("Curve List",
              Jalbevik.lang) + ":");
    }
  }

  /**
   * Adds one symbol-table row per column of the code range, reading the field and description
   * cells at the same column offset. A non-empty field is joined to the code with a dot: code ABC
   * with field PX gives ABC.PX, while an empty or null field keeps ABC alone. The hidden third
   * value is null.
   */
  private static void addRowsFromRanges(Range range,
                                        Range range2, Range range3) {
    // Only the code range's width decides how many rows are read; the other two ranges are read at
    // the same offsets.
    int count = range.getColumns().getCount();
    for (int i = 0; i <= count - 1; i++) {
      Vector row = new Vector<>();
      // A null field cell and an empty-string field cell both lead to the bare code.
      if (range2.getOffset(0, i).getResize(1, 1).getValue2() != null) {
        if (!range2.getOffset(0, i).getResize(1, 1).getValue2()
                .equals("")) {
          row.add(range.getOffset(0, i).getResize(1, 1).getValue2() + "."
                  + range2.getOffset(0, i).getResize(1, 1).getValue2());
        } else {
          row.add(range.getOffset(0, i).getResize(1, 1).getValue2());
        }
      } else {
        row.add(range.getOffset(0, i).getResize(1, 1).getValue2());
      }
      // Description comes from the row under the field row.
      row.add(range3.getOffset(0, i).getResize(1, 1).getValue2());
      row.add(null);
      ((DefaultTableModel) symbolTable.getModel()).addRow(row);
    }
  }

  /**
   * Writes an equation into the symbol table: a run of -1 appends a new row, any other value
   * overwrites code, description and hidden value of that existing row index.
   */
  public static void addEquation(int run, String code, String desc) {
    DefaultTableModel model = (DefaultTableModel) symbolTable.getModel();
    // Writes straight into the model's row vectors rather than through setValueAt.
    if (run != -1) {
      Vector data = model.getDataVector();
      ((Vector) data.elementAt(run)).set(0, code);
      ((Vector) data.elementAt(run)).set(1, desc);
      ((Vector) data.elementAt(run)).set(2, "");
    } else {
      // Appended rows carry an empty string as the hidden value.
      Vector row3 = new Vector();
      row3.add(code);
      row3.add(desc);
      row3.add("");
      model.addRow(row3);
    }
  }

  /**
   * Rebuilds the series tree's model from the cached tree file for the current mode and attaches a
   * text filter to the tree. An exception while building the model is swallowed and the tree keeps
   * its previous model.
   */
  final void refreshSeriesTree() {
    DefaultTreeModel model;
    String rootpath = "";
    // With an empty root path the query is "firstlayerpath@|+@|+" followed by the operator, or the
    // same with "firstlayerpathcurve" in curve mode.
    String op = SQLiteAPI.reverseTranslate("AND", Jalbevik.lang);
    String separator = "@|+";
    try {
      // Curve mode reads the curve tree file, series mode the series tree file.
      if (curve) {
        model = CommonMethods.updateTreeModel("hist",
                "firstlayerpathcurve" + separator + rootpath + separator
                        + op, null, curveTreeFile);
        model.getRoot();
        seriesTree.setModel(model);
      } else {
        model = CommonMethods.updateTreeModel("hist",
                "firstlayerpath" + separator + rootpath + separator
                        + op, null, seriesTreeFile);
        model.getRoot();
        seriesTree.setModel(model);
      }
    } catch (Exception e) {
    }
    // FileStore nodes match on their key value's text, other nodes on toString; both are
    // lower-cased before the contains test, while the filter string is used as the decorator
    // passes it.
    treeFilter = TreeFilterDecorator.decorate(seriesTree,
            (BiPredicate<Object, String>) (o, filter) -> {
              if (o instanceof FileStore) {
                FileStore node = (FileStore) o;
                return node.keyValue.value.toLowerCase().contains(filter);
              }
              return o.toString().toLowerCase().contains(filter);
            });
  }

  /**
   * Clears the internal tree to a lone root and starts a TreeInternalThread that fills it using
   * the upper-cased search text and the chosen operator. It does nothing while the internal
   * operator combo is hidden.
   */
  final void refreshInternalTree() {
    if (internalOperatorCombo.isVisible()) {
      // Only the latest search thread is kept in the list.
      if (internalThreads.size() > 0) {
        internalThreads.remove(0);
      }
      // The new root is a FileStore wrapping a key/value pair with the same key and value, so the
      // tree is empty until the thread adds nodes.
      KeyValuePair keyvalcombo = new KeyValuePair("JalbeVik", "JalbeVik");
      DefaultMutableTreeNode internalRoot = new DefaultMutableTreeNode(new FileStore(null, keyvalcombo));
      DefaultTreeModel newmodel = new DefaultTreeModel(internalRoot);
      internalTree.setModel(newmodel);
      // Upper-cased before searching, so the search does not depend on the case typed.
      String keyword = internalSearchField.getText().toUpperCase();
      String operator = "";
      // An empty combo leaves the operator as an empty string.
      if (internalOperatorCombo.getSelectedItem() != null) {
        operator = SQLiteAPI.reverseTranslate(internalOperatorCombo.getSelectedItem().toString(), Jalbevik.lang);
      }
      // Threads started with an empty keyword still run but are not recorded in internalThreads.
      if (curve) {
        TreeInternalThread thread = new TreeInternalThread(internalTree, "curve", keyword, operator);
        if (!keyword.equals("")) {
          internalThreads.add(thread);
        }
        thread.start();
      } else {
        TreeInternalThread thread = new TreeInternalThread(internalTree, "series", keyword, operator);
        if (!keyword.equals("")) {
          internalThreads.add(thread);
        }
        thread.start();
      }
    }
  }

  /**
   * Entry point: applies Nimbus, builds the dialog, attaches to the workbook named on the command
   * line, sizes and places the dialog, and blocks while it is shown. After it closes, the tree
   * cache is stored for the workbook.
   */
  public static void main(String[] args) {
    CommonMethods.setLookFeel("Nimbus");
    float scale = CommonMethods.getScale2(1650);
    CColor.style = "Bright";
    // Screen position used when no arguments are given.
    String[] loc = new String[]{"0", "0"};
    FrmDownload w = new FrmDownload();
    dialog = new DownloadResizeDialog(scale);
    ImageIcon img = new ImageIcon(logoPath);
    Frame frames = (Frame) dialog.getOwner();
    frames.setIconImage(img.getImage());
    // Expected arguments: add-in name, workbook name, workbook title (all URL-encoded), curve
    // flag, token salt, position as x:y, and an optional extra parameter.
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
      // Boolean.parseBoolean treats anything other than true, in any case, as false, so the
      // default is series mode.
      curve = Boolean.parseBoolean(args[3]);
      WebServiceAPI.tokenSalt = args[4];
      // A position such as 200:150 splits into "200" and "150", parsed as integers when the dialog
      // is placed.
      loc = args[5].split(":", -1);
      // The seventh argument is optional; indexing past the end throws and is ignored.
      try {
        extraParam = args[6];
      } catch (Exception e) {
      }
      // First tries to bind to the workbook by its name; if that fails and the name contains http,
      // the running add-in object's application supplies its active workbook instead, otherwise
      // the program exits.
      try {
        Jalbevik.Exlbook = ClassFactory.getActiveObject(workbookname);
      } catch (Exception e) {
        if (workbookname.contains("http")) {
          _Application app = ClassFactory.getActiveObject(addinname).getApplication();
          Jalbevik.Exlbook = app.getActiveWorkbook().queryInterface(_Workbook.class);
        } else {
          System.exit(0);
        }
      }
      // The application handle used by every later worksheet call comes from the attached
      // workbook.
      Jalbevik.Exlapp = Jalbevik.Exlbook.getApplication();
    }
    // A window-close request is ignored by the dialog itself.
    dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    if (curve == true) {
      dialog.setTitle(SQLiteAPI.getTranslate("Download Curve",
              Jalbevik.lang));
    } else {
      dialog.setTitle(SQLiteAPI.getTranslate("Download Series",
              Jalbevik.lang));
    }
    Container contentPane = dialog.getContentPane();
    contentPane.setLayout(null);
    contentPane.setBackground(CColor.colorBG2);
    dialog.toFront();
    dialog.getContentPane().add(w.buildContent());
    // Minimum, preferred, maximum and actual size are all 1650 by 880 design units, the same base
    // width passed to getScale2.
    dialog.setMinimumSize(new Dimension((int) (1650 * scale), (int) (880 * scale)));
    dialog.setPreferredSize(new Dimension((int) (1650 * scale), (int) (880 * scale)));
    dialog.setMaximumSize(new Dimension((int) (1650 * scale), (int) (880 * scale)));
    dialog.setSize((int) (1650 * scale), (int) (880 * scale));
    // The point from the arguments is mapped to a monitor position, and the dialog is placed 30
    // scaled units lower.
    Point temp = CommonMethods.getMonitorPoint(new Point(Integer.parseInt(loc[0]),
            Integer.parseInt(loc[1])));
    dialog.setLocation((int) temp.getX(), (int) temp.getY() + (int) (30 * scale));
    // A modal dialog makes setVisible block until it closes, so storeTreeExcel runs only after the
    // user has left the dialog.
    dialog.setModal(true);
    dialog.setVisible(true);
    CommonMethods.storeTreeExcel();
  }

  /**
   * Walks the windows collection from the com4j global object, queries each entry as an
   * application and returns the first whose window handle equals hwnd, or null when none matches.
   */
  public static _Application getApp(long hwnd) {
    _Application ret = null;
    IWindows windows;
    windows = ClassFactory.createGlobal().getWindows().
            queryInterface(IWindows.class);
    Iterator var = windows.iterator();
    while (var.hasNext()) {
      Com4jObject app = (Com4jObject) var.next();
      ret = app.queryInterface(_Application.class);
      if (ret.getHwnd() == hwnd) {
        return ret;
      }
    }
    return null;
  }

  /**
   * Sets always-on-top on the dialog and the formula builder frame; each call has its own try, so
   * a failure on one does not skip the other.
   */
  public static void senttofront(boolean sent) {
    try {
      dialog.setAlwaysOnTop(sent);
    } catch (Exception e) {
    }

    try {
      formulaBuilderFrame.setAlwaysOnTop(sent);
    } catch (Exception e) {
    }
  }

  /**
   * Asks for a new name for the selected node and sends the rename to the local store for the
   * internal tree or to the web service for the series tree, then shows the returned message. When
   * that message reports records were deleted, the tree caches are stored again.
   */
  void renameSelectedPath() {
    TreePath selectionPath;
    if (internalSelected) {
      selectionPath = internalTree.getSelectionPath();
    } else {
      selectionPath = seriesTree.getSelectionPath();
    }
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
    JDialog owner = (JDialog) contentPanel.getTopLevelAncestor();
    owner.setName("download");
    // Node text has the form "path - description"; for "A|B|X1 - text" the path is "A|B|X1" and
    // the name is "X1".
    String path = node.toString().split(" - ", -1)[0];
    // Last segment of the "|"-separated path.
    String name = path.split("\\|", -1)[path.split("\\|", -1).length - 1];
    String newValue;
    // Leaves get a two-field box with the symbol and its current description, fetched from
    // WebServiceOps with "series@|+name" or "curve@|+name"; folders get a single-field box.
    if (node.isLeaf()) {
      String separator = "@|+";
      String query;
      if (!curve) {
        query = "series" + separator + name;
      } else {
        query = "curve" + separator + name;
      }
      String opDesc = WebServiceOps.getOpDesc("only", query);
      newValue = new InputBox2(owner, CommonMethods.getMonitorPoint(100, 100),
              SQLiteAPI.getTranslate("Rename Symbol", Jalbevik.lang),
              " " + SQLiteAPI.getTranslate("Symbol", Jalbevik.lang)
                      + "                                        ",
              " " + SQLiteAPI.getTranslate("Description", Jalbevik.lang),
              name, opDesc).getSelectionValue();
    } else {
      newValue = new InputBox(owner, CommonMethods.getMonitorPoint(100, 100),
              SQLiteAPI.getTranslate("Rename Folder", Jalbevik.lang),
              "                                               ", name).getSelectionValue();
    }
    // A null value means the box was cancelled, and nothing is sent.
    if (newValue != null) {
      String separator = "@|+";
      String params;
      if (node.isLeaf()) {
        params = name + separator + newValue;
      } else {
        // The last segment is replaced: renaming "A|B" to "C" gives "A|C", so params become
        // "A|B@|+A|C"; for a leaf params are just old and new name, such as "X1@|+X2".
        String newPath = path.substring(0, path.length() - name.length()) + newValue;
        params = path + separator + newPath;
      }
      // The login token is used only by the web service branches below.
      String token = WebServiceAPI.loginToken();
      String result;
      // Internal-tree renames go to SQLiteAPI with kind curve, symbol or folder; series-tree
      // renames go to the web service as rcurve, rsymbol or rpath.
      if (internalSelected) {
        if (node.isLeaf()) {
          if (curve) {
            result = SQLiteAPI.renamePath("curve", params);
          } else {
            result = SQLiteAPI.renamePath("symbol", params);
          }
        } else {
          result = SQLiteAPI.renamePath("folder", params);
        }
      } else if (node.isLeaf()) {
        if (curve) {
          result = WebServiceAPI.opISQ("rcurve", params, token);
        } else {
          result = WebServiceAPI.opISQ("rsymbol", params, token);
        }
      } else {
        result = WebServiceAPI.opISQ("rpath", params, token);
      }
      // The service text is translated for display, and success is detected by searching the
      // translated message for the phrase returned by reverseTranslate.
      String message = result.replace("records were deleted",
              SQLiteAPI.getTranslate("records were deleted", Jalbevik.lang));
      new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
              SQLiteAPI.getTranslate("Rename", Jalbevik.lang), message, true, 350, 300);
      // Stores both the workbook tree and tree 1 so the caches reflect the rename.
      if (message.contains(SQLiteAPI.reverseTranslate("records were deleted", Jalbevik.lang))) {
        CommonMethods.storeTreeExcel();
        CommonMethods.storeTree(1);
      }
    }
  }

  /**
   * After a Yes answer, deletes every selected node through SQLiteAPI for the internal tree or
   * through the web service for the series tree. Each node is also removed from the visible tree,
   * keeping the tree's expansion state, and all result messages are shown in one box. Tree caches
   * are stored once if any result reports deleted records.
   */
  void deleteSelectedPaths() {
    TreePath[] selectionPaths;
    if (internalSelected) {
      selectionPaths = internalTree.getSelectionPaths();
    } else {
      selectionPaths = seriesTree.getSelectionPaths();
    }
    // Only the first and last selected names are shown in the question.
    StringJoiner names = new StringJoiner("...");
    // With one selection the single name is added once; with three selections X1, X2, X3 the
    // question shows "X1...X3".
    for (int i = 0; i <= selectionPaths.length - 1; i++) {
      if (i == 0 || i == selectionPaths.length - 1) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPaths[i].getLastPathComponent();
        contentPanel.getTopLevelAncestor();
        String path = node.toString().split(" - ", -1)[0];
        names.add(path.split("\\|", -1)[path.split("\\|", -1).length - 1]);
      }
    }
    // The dialog is named before it becomes the owner of the question box.
    dialog.setName("download");
    String answer = new QuestionBox(dialog, CommonMethods.getMonitorPoint(100, 100),
            SQLiteAPI.getTranslate("Delete Path", Jalbevik.lang),
            SQLiteAPI.getTranslate("Are you sure you want to delete the path", Jalbevik.lang)
                    + names + "?\n"
                    + SQLiteAPI.getTranslate("All child data points will be lost!", Jalbevik.lang),
            true).getSelectionValue();
    // Any answer other than the exact text "Yes" cancels the whole operation.
    if (answer.equals("Yes")) {
      String token = WebServiceAPI.loginToken();
      boolean deleted = false;
      StringJoiner results = new StringJoiner("\n");
      // Each selected node is handled independently; a failed service call for one still removes
      // that node from the view.
      for (int i = 0; i <= selectionPaths.length - 1; i++) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPaths[i].getLastPathComponent();
        contentPanel.getTopLevelAncestor();
        String path = node.toString().split(" - ", -1)[0];
        String name = path.split("\\|", -1)[path.split("\\|", -1).length - 1];
        String target;
        // Leaves are deleted by their last name segment, folders by their full "|"-separated path.
        if (node.isLeaf()) {
          target = name;
        } else {
          target = path;
        }
        String result;
        // Kinds are curve, symbol or folder for the local store, and dcurve, dsymbol or dpath for
        // the web service.
        if (internalSelected) {
          if (node.isLeaf()) {
            if (curve) {
              result = SQLiteAPI.deletePath("curve", target);
            } else {
              result = SQLiteAPI.deletePath("symbol", target);
            }
          } else {
            result = SQLiteAPI.deletePath("folder", target);
          }
        } else if (node.isLeaf()) {
          if (curve) {
            result = WebServiceAPI.opISQ("dcurve", target, token);
          } else {
            result = WebServiceAPI.opISQ("dsymbol", target, token);
          }
        } else {
          result = WebServiceAPI.opISQ("dpath", target, token);
        }
        String message = result.replace("records were deleted",
                SQLiteAPI.getTranslate("records were deleted", Jalbevik.lang));
        // The node is detached from its parent in the model that is currently shown.
        node.removeAllChildren();
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
        parent.remove(node);
        // Remove parent folders left empty by the deletion.
        while (!parent.isRoot() && parent.getChildCount() == 0) {
          parent.removeAllChildren();
          DefaultMutableTreeNode child = parent;
          parent = (DefaultMutableTreeNode) parent.getParent();
          parent.remove(child);
        }
        // Expansion state is captured before reload and reapplied after it, because reloading the
        // root collapses the tree.
        JTree tree = internalSelected ? internalTree : seriesTree;
        TreeExpansionUtil util = new TreeExpansionUtil(tree);
        String expansionState = util.getExpansionState();
        ((DefaultTreeModel) tree.getModel())
                .reload((TreeNode) ((DefaultTreeModel) tree.getModel()).getRoot());
        util.setExpansionState(expansionState);
        System.out.println("result=" + message);
        // One successful result is enough to trigger storing the caches after the loop.
        if (message.contains(SQLiteAPI.reverseTranslate("records were deleted", Jalbevik.lang))) {
          deleted = true;
        }
        results.add(message);
      }
      // Caches are written once, after all nodes have been processed.
      if (deleted) {
        CommonMethods.storeTreeExcel();
        CommonMethods.storeTree(1);
      }
      // The result box is shown under the Metal look and feel, and Nimbus is restored once the box
      // returns.
      CommonMethods.setLookFeel("Metal");
      new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), "Delete", results.toString(), true,
              350, 300);
      CommonMethods.setLookFeel("Nimbus");
    }
  }

  /**
   * Starts a DownloadStoreThread for this instance and returns without waiting for it.
   */
  void startRefreshThread() {
    new DownloadStoreThread(this).start();
  }

  /**
   * Opens a preview box at the mouse pointer for the given symbol, passing the current mode and
   * the start-date text.
   */
  void previewData(String symbol) {
    dialog.setName("download");
    new TableBox(dialog, MouseInfo.getPointerInfo().getLocation(), (int) (320 * scale),
            (int) (300 * scale), symbol, curve, startDateField.getText(),
            SQLiteAPI.getTranslate("Preview", Jalbevik.lang));
  }

  /**
   * Deletes every selected symbol-table row, working from the highest index down so that earlier
   * indices stay valid.
   */
  void removeSelectedRows() {
    int[] selectedRows = symbolTable.getSelectedRows();
    // For selected rows 1 and 3, row 3 goes first; removing row 1 first would shift the old row 3
    // to index 2.
    for (int i = selectedRows.length - 1; i >= 0; i--) {
      DefaultTableModel model = (DefaultTableModel) symbolTable.getModel();
      model.removeRow(selectedRows[i]);
    }
  }

  /**
   * Moves the block from the first to the last selected row up by one and reselects it at its new
   * place. Unselected rows inside that span move along with it.
   */
  void moveRowsUp() {
    DefaultTableModel model = (DefaultTableModel) symbolTable.getModel();
    int[] selectedRows = symbolTable.getSelectedRows();
    // Does nothing when the block already starts at row 0.
    if (selectedRows[0] - 1 >= 0) {
      // With rows 2 to 4 selected this is moveRow(2, 4, 1), and rows 1 to 3 become selected.
      model.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] - 1);
      symbolTable.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[selectedRows.length - 1] - 1);
    }
  }

  /**
   * Moves the block from the first to the last selected row down by one and reselects it, as
   * moveRowsUp does upward.
   */
  void moveRowsDown() {
    DefaultTableModel model = (DefaultTableModel) symbolTable.getModel();
    int[] selectedRows = symbolTable.getSelectedRows();
    // With five rows and rows 1 to 2 selected, the last row index is 4, so the move to 2 to 3 is
    // allowed.
    if (selectedRows[selectedRows.length - 1] + 1 <= symbolTable.getRowCount() - 1) {
      model.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] + 1);
      symbolTable.setRowSelectionInterval(selectedRows[0] + 1, selectedRows[selectedRows.length - 1] + 1);
    }
  }

  /**
   * Writes the table into the cells to the right of the active cell and puts a formula referencing
   * them in the active cell. With the active cell at A1 and three rows, codes go to B1:D1, empty
   * fields to B2:D2 and descriptions to B3:D3. The formula becomes
   * =getCSeries(B1:D1,B2:D2,"start","end",false), the same layout loadFromActiveCell reads back.
   */
  void saveToSheet() {
    boolean saved = false;
    int rowCount = symbolTable.getRowCount();
    // An empty table writes nothing, and the cell keeps its formula.
    if (rowCount != 0) {
      // Retries, at most 100 times, until the worksheet accepts the values.
      int tries = 0;
      while (!saved && tries++ < 100) {
        try {
          // Null cells are written as empty strings, so a row without a description leaves its
          // cell blank.
          String[] codes = new String[rowCount];
          String[] blanks = new String[rowCount];
          String[] descriptions = new String[rowCount];
          Range activeCell = Jalbevik.Exlapp.getActiveCell();
          for (int i = 0; i <= rowCount - 1; i++) {
            if (symbolTable.getValueAt(i, 0) == null) {
              codes[i] = "";
            } else {
              codes[i] = symbolTable.getValueAt(i, 0).toString();
            }
            blanks[i] = "";
            if (symbolTable.getValueAt(i, 1) == null) {
              descriptions[i] = "";
            } else {
              descriptions[i] = symbolTable.getValueAt(i, 1).toString();
            }
          }
          // Codes are written in one call as a single-row array starting one column right of the
          // active cell.
          activeCell.getResize(1, rowCount).getOffset(0, 1).setValue2(codes);
          // The field row is reset to blanks; addRowsFromRanges joined any earlier fields into the
          // codes, so they are not lost.
          activeCell.getResize(1, rowCount).getOffset(1, 1).setValue2(blanks);
          for (int i = 0; i <= rowCount - 1; i++) {
            activeCell.getOffset(2, i + 1).setValue2(descriptions[i]);
          }
          // Dollar signs are removed, so the formula holds relative references such as B1:D1.
          String codeAddress = activeCell.getResize(1, rowCount).getOffset(0, 1)
                  .getAddress(true, true, XlReferenceStyle.xlA1, false, "").replace("$", "");
          String fieldAddress = activeCell.getResize(1, rowCount).getOffset(1, 1)
                  .getAddress(true, true, XlReferenceStyle.xlA1, false, "").replace("$", "");
          // Curve formulas carry start and end only; series formulas add the descending flag,
          // written as Java's true or false.
          if (curve) {
            String formula = "=getCCurves(" + codeAddress + "," + fieldAddress + ",\""
                    + startDateField.getText() + "\",\"" + endDateField.getText() + "\")";
            activeCell.getResize(1, 1).setFormula(formula);
            activeCell.getResize(1, 1).select();
          } else {
            String formula = "=getCSeries(" + codeAddress + "," + fieldAddress + ",\""
                    + startDateField.getText() + "\",\"" + endDateField.getText() + "\","
                    + descendingCheck.isSelected() + ")";
            activeCell.getResize(1, 1).setFormula(formula);
            activeCell.getResize(1, 1).select();
          }
          // Set only after the formula is written and the cell selected, so any exception on the
          // way triggers another attempt.
          saved = true;
        } catch (Exception e) {
          // Each failed attempt prints its message and waits 100 ms, so a busy worksheet gets
          // roughly ten seconds before saving is abandoned.
          System.out.println(e.getMessage());
          try { Thread.sleep(100); } catch (InterruptedException ie) { }
        }
      }
    }
  }

  /**
   * Starts a FormulaThread to fill the formula table with formulas matching the upper-cased search
   * text under the chosen operator.
   */
  void searchFormulas() {
    String keyword = formulaSearchField.getText().toUpperCase();
    String operator = SQLiteAPI.reverseTranslate(formulaOperatorCombo.getSelectedItem().toString(),
            Jalbevik.lang);
    formulaTable.getModel();
    // The previous thread is only dropped from the list; it is not stopped.
    if (formulaThreads.size() > 0) {
      formulaThreads.remove(0);
    }
    FormulaThread thread = new FormulaThread(formulaTable, keyword, operator);
    formulaThreads.add(thread);
    thread.start();
  }

  /**
   * Loads the children of the clicked series-tree node in a TreeThread using the cached tree file
   * for the current mode. If nothing is selected, the node 20 pixels right of the click point is
   * used instead, and a click on empty space does nothing.
   */
  void expandTreeNode(MouseEvent event) {
    TreePath selectionPath = seriesTree.getSelectionPath();
    if (selectionPath == null) {
      selectionPath = seriesTree.getPathForLocation(event.getX() + 20, event.getY());
    }
    if (selectionPath != null) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
      contentPanel.getTopLevelAncestor();
      String nodeText = node.toString();
      String separator = "@|+";
      String flagSeparator = new String("!|%");
      new String("\\!\\|\\%");
      // In series mode a node "A|B" gives the query "false!|%A|B@|+@|+", the mode flag and node
      // text followed by two empty separators.
      String query = String.valueOf(curve) + flagSeparator + nodeText + separator + separator;
      if (treeThreads.size() > 0) {
        treeThreads.remove(0);
      }
      TreeThread thread;
      if (curve) {
        thread = new TreeThread(seriesTree, "hist", query, "", curveTreeFile);
      } else {
        thread = new TreeThread(seriesTree, "hist", query, "", seriesTreeFile);
      }
      treeThreads.add(thread);
      thread.start();
    }
  }

  /**
   * Starts a DownloadTooltipThread for the selected node only when it is a leaf; folders and an
   * empty selection are ignored.
   */
  void openSelectedLeaf(MouseEvent event) {
    TreePath selectionPath = seriesTree.getSelectionPath();
    if (selectionPath != null) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
      if (node.isLeaf()) {
        new DownloadTooltipThread(this, node, event).start();
      }
    }
  }

  /**
   * Shows the tree popup, records which tree was clicked, then sets the item labels and enables
   * items for the selected node and the user's role.
   */
  void showTreeMenu(MouseEvent event) {
    // The menu is shown first; the items are updated afterwards while it is already visible.
    treeMenu.show(event.getComponent(), event.getX(), event.getY());
    TreePath selectionPath;
    // Only the internal tree is named "treeinternal", so every other component counts as the
    // series tree.
    if (event.getComponent().getName().equals("treeinternal")) {
      internalSelected = true;
      selectionPath = internalTree.getSelectionPath();
    } else {
      internalSelected = false;
      selectionPath = seriesTree.getSelectionPath();
    }
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
    // Preview is only possible for leaves; labels say Curve or Symbol for leaves and Folder
    // otherwise.
    if (node.isLeaf()) {
      treePreviewItem.setEnabled(true);
      if (curve) {
        deleteTreeItem.setText(SQLiteAPI.getTranslate("Delete Curve", Jalbevik.lang));
        renamePathItem.setText(SQLiteAPI.getTranslate("Rename Curve", Jalbevik.lang));
      } else {
        deleteTreeItem.setText(SQLiteAPI.getTranslate("Delete Symbol", Jalbevik.lang));
        renamePathItem.setText(SQLiteAPI.getTranslate("Rename Symbol", Jalbevik.lang));
      }
    } else {
      treePreviewItem.setEnabled(false);
      deleteTreeItem.setText(SQLiteAPI.getTranslate("Delete Folder", Jalbevik.lang));
      renamePathItem.setText(SQLiteAPI.getTranslate("Rename Folder", Jalbevik.lang));
    }
    System.out.println(FrmUsersAndPermissions.usertype);
    // Users who are neither Administrator nor Super User can preview but not rename or delete.
    if (!Desktop.usertype.equals("Administrator") && !Desktop.usertype.equals("Super User")) {
      renamePathItem.setEnabled(false);
      deleteTreeItem.setEnabled(false);
      return;
    }
    renamePathItem.setEnabled(true);
    // Folders more than two levels deep cannot be deleted at once.
    if (!node.isLeaf() && !node.getFirstChild().isLeaf()
            && !((DefaultMutableTreeNode) node.getFirstChild()).getFirstChild().isLeaf()) {
      // Only first children are examined: for A containing B containing C containing leaves, A is
      // blocked because B and C are folders, while B is allowed because C's first child is a leaf.
      deleteTreeItem.setEnabled(false);
      return;
    }
    deleteTreeItem.setEnabled(true);
  }

  /**
   * Shows the table popup and enables its items according to the number of selected rows. The
   * table's mouse-motion listeners are taken off while the menu is open and handed to
   * TableMotionRestoreListener together with the table.
   */
  void showTableMenu(MouseEvent event) {
    // Removing the motion listeners keeps drag handling on the table from reacting while the
    // pointer is over the popup.
    MouseMotionListener[] mouseMotionListeners = symbolTable.getMouseMotionListeners();
    for (int i = 0; i <= mouseMotionListeners.length - 1; i++) {
      symbolTable.removeMouseMotionListener(mouseMotionListeners[i]);
    }
    formulaMenu.addPopupMenuListener(new TableMotionRestoreListener(symbolTable, mouseMotionListeners));
    formulaMenu.show(event.getComponent(), event.getX(), event.getY());
    // With no selection only Add Equation stays enabled.
    if (symbolTable.getSelectedRows().length == 0) {
      changeFieldItem.setEnabled(false);
      removeSymbolItem.setEnabled(false);
      previewDataItem.setEnabled(false);
      addEquationItem.setEnabled(true);
      editEquationItem.setEnabled(false);
      moveUpItem.setEnabled(false);
      moveDownItem.setEnabled(false);
      return;
    }
    // A single row enables every item, including Change Field and Edit Equation, which need
    // exactly one row.
    if (symbolTable.getSelectedRows().length == 1) {
      changeFieldItem.setEnabled(true);
      removeSymbolItem.setEnabled(true);
      previewDataItem.setEnabled(true);
      addEquationItem.setEnabled(true);
      editEquationItem.setEnabled(true);
      moveUpItem.setEnabled(true);
      moveDownItem.setEnabled(true);
      return;
    }
    // Several rows allow remove, preview, add and the moves, but not the single-row edits.
    changeFieldItem.setEnabled(false);
    removeSymbolItem.setEnabled(true);
    previewDataItem.setEnabled(true);
    addEquationItem.setEnabled(true);
    editEquationItem.setEnabled(false);
    moveUpItem.setEnabled(true);
    moveDownItem.setEnabled(true);
  }

  /**
   * Copies the selected rows as lines of tab-separated values, each wrapped in double quotes. A
   * row ABC.PX with description x becomes "ABC.PX" then a tab then "x".
   */
  void copySelectedRows() {
    int[] selectedRows = symbolTable.getSelectedRows();
    StringJoiner lines = new StringJoiner("\n");
    for (int i = 0; i <= selectedRows.length - 1; i++) {
      StringJoiner cells = new StringJoiner("\t");
      // getColumnCount counts view columns, so the hidden third value is not copied.
      for (int col = 0; col <= symbolTable.getColumnCount() - 1; col++) {
        cells.add("\"" + symbolTable.getValueAt(selectedRows[i], col) + "\"");
      }
      lines.add(cells.toString());
    }
    // Lines are joined with newline characters before the text is placed on the clipboard.
    ClipBoard.setClipboard(lines.toString());
  }
}
