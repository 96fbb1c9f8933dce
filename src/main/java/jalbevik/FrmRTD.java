/*
 * Builds and runs a Swing dialog for picking series from a tree into a table and then writing that
 * table into an Excel workbook as RTD formulas. main reads the URL-decoded command-line arguments,
 * attaches to the running workbook through COM, then calls buildLayout and shows the dialog.
 * buildLayout sets Excel calculation to manual, starts a 100 ms timer running WorkbookConnector,
 * loads the tree from a file and wires the tree, the table and the popup items to helper classes
 * that each get this instance. The dialog, the table and the panels are static and shared, so
 * buildLayout must run before any method that touches the table or the dialog. spreadToExcel
 * writes a header row and one row per table entry starting at the active cell, retrying while
 * Excel rejects writes, and then disposes the dialog.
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
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.StringJoiner;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FrmRTD {
    /**
     * Used at the end of buildLayout to listen on the workbook named by workbookname and
     * addinname, so main must fill those fields before the layout is built.
     */
    public ExcelEventCom4j eevt = new ExcelEventCom4j();
    /**
     * These three names stay empty unless main receives arguments; each one is URL-decoded as
     * UTF-8 from args[0..2].
     */
    public static String workbookname = "";
    public static String addinname = "";
    public static String workbooktitle = "";
    /**
     * Holds args[6] when that argument is given; otherwise it keeps its empty default.
     */
    static String extraArg = "";
    /**
     * Created in main; senttofront, previewSeries and spreadToExcel all use it, so they need main
     * to have run first.
     */
    public static JDialog dialog;
    /**
     * Every pixel size in the layout is multiplied by this factor and cast to int; at a scale of
     * 1.5, a width of 550 becomes 825.
     */
    float scale = CommonMethods.getScale2(1250);

    public int DashboardNumber = -1;
    public int ChartNumber = -1;


    /**
     * buildLayout replaces these panels with new instances, so any reference taken before that
     * call points to a panel that is never shown.
     */
    static JPanel mainPanel = new JPanel();
    static JPanel buttonPanel = new JPanel();
    static JSplitPaneNoDivider splitPane = new JSplitPaneNoDivider();
    JTree seriesTree = new JTree();

    /**
     * Created in buildLayout with nine model columns, of which only the first two stay visible;
     * the static methods cast its model to DefaultTableModel.
     */
    static JTable table;
    /**
     * These initial components are replaced in buildLayout by the field and combo owned by
     * treeFilter, so fonts and bounds are applied to the decorator's components.
     */
    private JTextField filterField = new JTextField();
    private JComboBox filterCombo = new JComboBox();
    private TreeFilterDecorator treeFilter;

    /**
     * Both buttons are created again in buildLayout; only those later instances get listeners and
     * are added to the panel.
     */
    private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
    private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
    /**
     * showTablePopup enables or disables this menu's items according to how many rows are
     * selected.
     */
    JPopupMenu tablePopup = new JPopupMenu();
    private JPopupMenu treePopup = new JPopupMenu();
    JMenuItem removeSymbolsItem = new JMenuItem(SQLiteAPI.getTranslate("Remove Symbols", Jalbevik.lang));
    JMenuItem changeFieldItem = new JMenuItem(SQLiteAPI.getTranslate("Change Field", Jalbevik.lang));
    JMenuItem previewDataItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data", Jalbevik.lang));
    private JMenuItem viewStatsItem = new JMenuItem(SQLiteAPI.getTranslate("View Stats", Jalbevik.lang));
    JMenuItem addFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Add Formula", Jalbevik.lang));
    JMenuItem editFormulaItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Formula", Jalbevik.lang));
    private JMenuItem spreadQueryItem = new JMenuItem(SQLiteAPI.getTranslate("Spread Query", Jalbevik.lang));
    JMenuItem moveUpItem = new JMenuItem(SQLiteAPI.getTranslate("Move Up", Jalbevik.lang));
    JMenuItem moveDownItem = new JMenuItem(SQLiteAPI.getTranslate("Move Down", Jalbevik.lang));
    private JMenuItem treePreviewItem = new JMenuItem(SQLiteAPI.getTranslate("Preview Data", Jalbevik.lang));
    private JMenuItem treeViewStatsItem = new JMenuItem(SQLiteAPI.getTranslate("View Stats", Jalbevik.lang));
    private JMenuItem renamePathItem = new JMenuItem(SQLiteAPI.getTranslate("Rename Path", Jalbevik.lang));
    private JMenuItem deleteItem = new JMenuItem(SQLiteAPI.getTranslate("Delete", Jalbevik.lang));
    /**
     * Resolved once, at class load, under the directory returned by CommonMethods.getCurr().
     */
    private static String filesDir = CommonMethods.getCurr() + "/files/";
    private static String logoPath = filesDir + "curveserieslogo.png";

    /**
     * tmtPath is the file from which buildLayout loads the tree model.
     */
    private static String tmtPath = filesDir + "tmt";
    private static String tmlPath = filesDir + "tml";
    /**
     * main reads this file and rewrites it with "excel=0" replaced by "excel=1"; if that text is
     * absent, the content is written back unchanged.
     */
    static String modePath = filesDir + "mode";
    private Timer refreshTimer;
    /**
     * Set from args[3] via Boolean.parseBoolean, so any value other than a case-insensitive "true"
     * gives false; previewSeries passes it on to TableBox.
     */
    public static boolean curve = false;

    DialogPanel dialogPanel;

    /**
     * The RtdFileFilter receives this instance; the constructor does not keep a reference to it.
     */
    public FrmRTD() {
        new RtdFileFilter(this);
    }

    /**
     * Assembles the whole dialog content on absolute, scale-adjusted bounds: a search row at the
     * top, a split pane with the series tree on the left and the symbol table on the right, and
     * Save and Cancel buttons below. It also switches Excel to manual calculation, starts the
     * refresh timer and the workbook selection listener, and finally closes the progress frame of
     * Jalbevik. It needs Jalbevik.Exlapp to be attached beforehand, which main does from the
     * workbook it finds. The panel it returns is added by main to the dialog's content pane.
     */
    private JPanel buildLayout() {
        mainPanel = new JPanel();

        // Requires Jalbevik.Exlapp to be non-null at this point; main sets it from the attached
        // workbook before calling buildLayout.
        Jalbevik.Exlapp.setCalculation(
                0, XlCalculation.xlCalculationManual);
        // The Swing Timer fires every 100 ms on the event thread and runs WorkbookConnector with
        // this instance until the timer is stopped.
        refreshTimer = new Timer(100, new WorkbookConnector(this));
        refreshTimer.start();

        mainPanel.setBounds(0, 0, (int) (1230 * scale), (int) (833 * scale));
        // With a null layout, each child is placed only by its setBounds call, so every size below
        // is set explicitly and scaled.
        mainPanel.setLayout(null);

        JPanel topPanel = new JPanel();
        topPanel.setLocation((int) (20 * scale), (int) (20 * scale));
        topPanel.setSize((int) (550 * scale), (int) (100 * scale));

        JPanel leftPanel = new JPanel();
        leftPanel.setBounds((int) (20 * scale), (int) (120 * scale), (int) (550 * scale), (int) (650 * scale));

        JPanel rightPanel = new JPanel();
        rightPanel.setBounds((int) (580 * scale), (int) (120 * scale), (int) (630 * scale), (int) (650 * scale));


        buttonPanel = new JPanel();
        buttonPanel.setBounds((int) (500 * scale), (int) (780 * scale), (int) (380 * scale), (int) (50 * scale));

        // Gives the empty area of the right panel the same drop handling as the table, using the
        // same constructor arguments.
        rightPanel.setTransferHandler(new TableTransferHandler(true, false, false));

        mainPanel.add(topPanel);
        splitPane.setLeftComponent(leftPanel);
        splitPane.setRightComponent(rightPanel);
        splitPane.setBounds((int) (20 * scale), (int) (120 * scale), (int) (1200 * scale), (int) (650 * scale));
        // A resize weight of 0.8 hands 80 percent of any extra width to the left (tree) side.
        splitPane.setResizeWeight(0.8);

        Dimension minimumSize = new Dimension((int) (450 * scale), (int) (650 * scale));
        leftPanel.setMinimumSize(minimumSize);
        rightPanel.setMinimumSize(minimumSize);

        // Because mainPanel has a null layout, the BorderLayout constraint has no effect; the
        // bounds set on the split pane decide where it goes.
        mainPanel.add(splitPane, BorderLayout.CENTER);
        mainPanel.add(buttonPanel);

        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.X_AXIS));

        // The plain JTree created at field initialisation is replaced here, so listeners and the
        // model must be attached after this assignment.
        seriesTree = new RtdTree(this);
        System.out.println("tmtfile=" + tmtPath);
        DefaultTreeModel model = CommonMethods.loadTreeModelFromFile(tmtPath);
        seriesTree.setModel(model);
        seriesTree.addMouseListener(new RtdMouseListener(this));
        seriesTree.addKeyListener(new TreeNodeKeyAdapter(this));
        // The predicate lowercases only the node text before the contains test; a FileStore node
        // is matched on info.name, and any other node on toString(), so the query "eur" matches a
        // node named "EURUSD".
        treeFilter = TreeFilterDecorator.decorate(seriesTree, (Object value, String filterText) -> {
            String text;
            if (value instanceof FileStore) {
                FileStore fileClass = (FileStore) value;
                text = fileClass.info.name.toLowerCase();
            } else {
                text = value.toString().toLowerCase();
            }

            return text.contains(filterText);
        });
        seriesTree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        seriesTree.setRootVisible(false);
        TreeCellRenderer treeCellRenderer = new TreeCellRenderer(false, scale);
        float origsize = UIManager.getFont("Tree.font").getSize2D();
        float treesize = seriesTree.getFont().getSize2D();
        seriesTree.setCellRenderer(treeCellRenderer);
        seriesTree.setDragEnabled(true);
        seriesTree.setTransferHandler(new TreeTransferHandler("Download"));
        // Discontiguous selection lets several separate nodes be picked and dragged together
        // through the "Download" transfer handler.
        seriesTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        //Create the scroll pane and add the tree to it.
        GradientScrollPane3 treeView = new GradientScrollPane3(this, seriesTree);
        // In the Dark style, an alpha of 0 makes the tree background fully transparent, so
        // whatever the scroll pane paints behind it shows through.
        if (CColor.style.equals("Dark")) {
            seriesTree.setBackground(new Color(0, 0, 0, 0));
        }
        leftPanel.add(treeView);

        topPanel.setLayout(null);

        JPanel searchPanel = new JPanel();
        searchPanel.setBackground(CColor.colorBG2);
        // The search field and combo belong to the decorator, which uses them for filtering; this
        // code only styles and positions them.
        filterField = treeFilter.getFilterField();
        filterCombo =treeFilter.getFilterCombo();
        searchPanel.setBounds(0, 0, (int) (450 * scale), (int) (100 * scale));
        searchPanel.setLayout(null);


        JLabel label = new JLabel(SQLiteAPI.getTranslate("Search", Jalbevik.lang));
        label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        searchPanel.add(label);
        filterField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        searchPanel.add(filterField);
        filterCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        filterCombo.setBackground(CColor.colorBG6);
        searchPanel.add(filterCombo);

        label.setBounds(0, (int) (50 * scale), (int) (60 * scale), (int) (30 * scale));
        filterField.setBounds((int) (80 * scale), (int) (50 * scale), (int) (230 * scale), (int) (30 * scale));

        filterCombo.setBounds((int) (320 * scale), (int) (50 * scale), (int) (100 * scale), (int) (30 * scale));
        filterCombo.addItem(SQLiteAPI.getTranslate("AND", Jalbevik.lang));
        filterCombo.addItem(SQLiteAPI.getTranslate("OR", Jalbevik.lang));

        // Create a label
        JLabel oldSeriesLabel = new JLabel(SQLiteAPI.getTranslate("Series List", Jalbevik.lang) + ":");
        oldSeriesLabel.setForeground(CColor.colorFG);
        oldSeriesLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        searchPanel.add(oldSeriesLabel);
        oldSeriesLabel.setBounds(0, (int) (75 * scale), (int) (100 * scale), (int) (30 * scale));
        label.setForeground(CColor.colorFG);
        oldSeriesLabel.setForeground(CColor.colorFG);

        // Add the search panel to the top panel
        topPanel.add(searchPanel);

        JPopupMenu treeMenu = new JPopupMenu();
        treeMenu.setBounds(0, 0, (int) (200 * scale), (int) (50 * scale));


        leftPanel.add(treeMenu);

        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));

        //Create a table for the right panel.
        table = new EditableStringTable(this, 0, 9);
        table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        table.addKeyListener(new TableKeyAdapter(this));
        table.addMouseListener(new TableRightClickAdapter(this));
        TableColumnModel tcm = table.getColumnModel();
        // Makes the table end cell editing when it loses focus, so pressing Save while a cell is
        // still being edited does not lose the typed text.
        table.putClientProperty("terminateEditOnFocusLost", true);

        JTableHeader header = table.getTableHeader();
        header.setBackground(CColor.colorBG2);
        header.setForeground(CColor.colorBG1.darker());

        tcm.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Symbol Code", Jalbevik.lang));
        tcm.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Description", Jalbevik.lang));

        tcm.getColumn(0).setPreferredWidth((int) (150 * scale));
        tcm.getColumn(1).setPreferredWidth((int) (300 * scale));

        // removeColumn changes only the view, so the model keeps all nine columns. Removing from
        // index 8 down to 2 keeps each index pointing at the intended column, because removing a
        // lower index first would shift the higher ones.
        table.removeColumn(tcm.getColumn(8));
        table.removeColumn(tcm.getColumn(7));
        table.removeColumn(tcm.getColumn(6));
        table.removeColumn(tcm.getColumn(5));
        table.removeColumn(tcm.getColumn(4));
        table.removeColumn(tcm.getColumn(3));
        table.removeColumn(tcm.getColumn(2));

        table.setDefaultRenderer(String.class, new WrapTableCellRenderer());
        table.setDefaultEditor(String.class, new WrapTableCellEditor(true, table));
        table.setRowSelectionAllowed(true);
        table.getTableHeader().setFont(
                CommonMethods.resizeFont(new Font(Font.SANS_SERIF, Font.BOLD, 14), scale));
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setTransferHandler(new TableTransferHandler(true, false, false));

        GradientScrollPaneB tableView = new GradientScrollPaneB(this, table);

        table.setFillsViewportHeight(true);
        if (CColor.style.equals("Dark")) {
            table.setBackground(new Color(0, 0, 0, 0));
        }

        rightPanel.add(tableView);

        mainPanel.setBackground(CColor.colorBG2);
        buttonPanel.setBackground(CColor.colorBG2);
        topPanel.setBackground(CColor.colorBG2);
        leftPanel.setBackground(CColor.colorBG2);
        rightPanel.setBackground(CColor.colorBG2);

        changeFieldItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        removeSymbolsItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        previewDataItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        viewStatsItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        addFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        editFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        spreadQueryItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        moveUpItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        moveDownItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        treePreviewItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        treeViewStatsItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        renamePathItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        deleteItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        tablePopup.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        rightPanel.add(tablePopup);
        tablePopup.setBounds(0, 0, (int) (165 * scale), (int) (100 * scale));

        // The menu items are added in this order, with a separator after the first three; each
        // action class receives this instance.
        previewDataItem.addActionListener(new RowEditAction(this));
        tablePopup.add(previewDataItem);
        removeSymbolsItem.addActionListener(new RefreshAction5(this));
        tablePopup.add(removeSymbolsItem);
        changeFieldItem.addActionListener(new SelectFieldAction(this));
        tablePopup.add(changeFieldItem);
        tablePopup.addSeparator();
        addFormulaItem.addActionListener(new OpenEquationDialogAction(this));
        editFormulaItem.addActionListener(new OpenFormulaDialogAction(this));
        spreadQueryItem.addActionListener(new OpenSpreadQueryAction2(this));
        tablePopup.add(addFormulaItem);
        tablePopup.add(editFormulaItem);
        tablePopup.add(spreadQueryItem);
        moveUpItem.addActionListener(new ForwardActionListener(this));
        tablePopup.add(moveUpItem);
        moveDownItem.addActionListener(new RtdReloadAction(this));
        tablePopup.add(moveDownItem);


        buttonPanel.setLayout(null);
        JPanel mainbuttonPanel = new JPanel();
        mainbuttonPanel.setBackground(CColor.colorBG2);
        saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
        cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
        saveButton.setForeground(CColor.colorFG);
        cancelButton.setForeground(CColor.colorFG);

        mainbuttonPanel.setBounds(0, 0, (int) (250 * scale), (int) (50 * scale));

        mainbuttonPanel.setLayout(null);
        saveButton.setFont(
                CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        // Save runs RtdExitAction and Cancel runs RtdShutdownAction.
        saveButton.addActionListener(new RtdExitAction(this));
        mainbuttonPanel.add(saveButton);
        cancelButton.setFont(
                CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        cancelButton.addActionListener(new RtdShutdownAction(this));
        mainbuttonPanel.add(cancelButton);
        saveButton.setFocusPainted(false);
        cancelButton.setFocusPainted(false);
        saveButton.setBounds(0, 0, (int) (100 * scale), (int) (30 * scale));
        cancelButton.setBounds((int) (120 * scale), 0, (int) (100 * scale), (int) (30 * scale));

        buttonPanel.add(mainbuttonPanel);

        treePopup.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        leftPanel.add(treePopup);
        treePopup.setBounds(0, 0, (int) (165 * scale), (int) (100 * scale));

        // The tree popup offers preview, rename and delete, handled respectively by
        // RtdTreeSelectionAction, RtdStopAction and RtdStartAction.
        treePopup.add(treePreviewItem);
        treePopup.add(renamePathItem);
        treePopup.add(deleteItem);

        renamePathItem.addActionListener(new RtdStopAction(this));
        deleteItem.addActionListener(new RtdStartAction(this));
        treePreviewItem.addActionListener(new RtdTreeSelectionAction(this));
        // A failure to attach the selection listener is only printed, so the layout is still built
        // and returned.
        try {
            eevt.selectionListen(FrmRTD.workbookname, FrmRTD.addinname,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Completes and closes the progress frame held by Jalbevik; both objects must already
        // exist when buildLayout runs.
        Jalbevik.progressBar.setValue(100);
        Jalbevik.progressframe.dispose();

        return mainPanel;
    }

    /**
     * Uses row -1 to mean append: the new vector holds only the code and the description, and
     * DefaultTableModel pads the rest of the row with nulls up to the column count. Any other row
     * must be a valid model index; its columns 0 and 1 are overwritten in place, and only that row
     * is refreshed.
     */
    public static void addEquation(int row, String symbolCode, String desc) {
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        if (row == -1) {
            Vector newRow = new Vector();
            // Add data to the new row vector
            newRow.add(symbolCode);
            newRow.add(desc);
            // Add the new row vector to the table model
            tableModel.addRow(newRow);
        } else {
            Vector dataVec = tableModel.getDataVector();
            ((Vector) dataVec.get(row)).set(0, symbolCode);
            ((Vector) dataVec.get(row)).set(1, desc);
            tableModel.fireTableRowsUpdated(row, row);
        }
    }

    /**
     * Arguments are used in this order: add-in name, workbook name, title, curve flag, token salt,
     * location as "x:y", and an optional extra value. When any argument is given, indexes 1 to 5
     * must also be present; only args[6] may be missing.
     */
    public static void main(String[] args) {
        String mode = CommonMethods.readFile(modePath);
        System.out.println("hehe");
        mode.replace("excel=0", "excel=1");
        CommonMethods.writeFile(modePath, mode.replace("excel=0", "excel=1"));
        CommonMethods.setLookFeel("Nimbus");
        float scale = CommonMethods.getScale2(1250);
        // The colour scheme is initialised, forced to the Bright style and then switched, so the
        // theme is fixed before any component is built.
        new CColor(0);
        CColor.style = "Bright";
        CColor.switchColor();
        System.out.println("hehe");
        // Used as the dialog position when no arguments are given, which places the dialog through
        // getMonitorPoint(0, 0).
        String locationStrs[] = new String[]{"0", "0"};
        FrmRTD ex = new FrmRTD();
        dialog = new ResizingDialog(scale);

        ImageIcon imageIcon = new ImageIcon(logoPath);
        ((Frame)dialog.getOwner()).setIconImage(imageIcon.getImage());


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
            curve = Boolean.parseBoolean(args[3]);
            WebServiceAPI.tokenSalt = args[4];
            // Splitting with a limit of -1 keeps empty pieces; "100:200" gives ["100", "200"], and
            // only the first two entries are parsed later.
            locationStrs = args[5].split(":", -1);
            try {
                extraArg = args[6];
            } catch (Exception e) {
            }
            // First tries to attach to an open workbook by its name. If that fails and the name
            // contains "http", it takes the active workbook of the application owning the add-in
            // object. In any other case the process exits.
            try {
                Jalbevik.Exlbook = ClassFactory.getActiveObject(
                        workbookname);
            } catch (Exception e) {
                if (workbookname.contains("http")) {
                    Jalbevik.Exlbook = (_Workbook) ClassFactory.getActiveObject(
                                    addinname).getApplication().getActiveWorkbook()
                            .queryInterface(_Workbook.class);

                } else {
                    System.exit(0);
                }
            }
            Jalbevik.Exlapp = Jalbevik.Exlbook.getApplication();
        }

        // The title-bar close button does nothing by itself; the dialog is disposed in code, for
        // example at the end of spreadToExcel.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        dialog.setTitle(SQLiteAPI.getTranslate("Download Live", Jalbevik.lang));
        dialog.getContentPane().setLayout(null);
        dialog.getContentPane().setBackground(CColor.colorBG2);

        dialog.toFront();
        dialog.toFront();
        // buildLayout runs only here, after the Excel objects have been attached above.
        dialog.getContentPane().add(ex.buildLayout());

        // Minimum, preferred, maximum and actual size are all the same, which fixes the dialog at
        // 1250 × 880 scaled; at a scale of 1.0 that is exactly 1250 × 880 pixels.
        dialog.setMinimumSize(new Dimension((int) (1250 * scale), (int) (880 * scale)));
        dialog.setPreferredSize(new Dimension((int) (1250 * scale), (int) (880 * scale)));
        dialog.setMaximumSize(new Dimension((int) (1250 * scale), (int) (880 * scale)));
        dialog.setSize((int) (1250 * scale), (int) (880 * scale));

        // The location from the arguments is mapped through getMonitorPoint, and the dialog is
        // then placed 30 scaled pixels below the point that call returns.
        Point topRight = CommonMethods.getMonitorPoint(new Point(Integer.parseInt(locationStrs[0]), Integer.parseInt(locationStrs[1])));
        dialog.setLocation((int) topRight.getX(), (int) topRight.getY() + (int) (30 * scale));
        dialog.setVisible(true);
        dialog.setModal(true);
        CommonMethods.storeTreeExcel();

    }

    /**
     * Sets the always-on-top flag of the shared dialog; it needs main to have created the dialog
     * first.
     */
    public static void senttofront(boolean alwaysOnTop) {

        dialog.setAlwaysOnTop(alwaysOnTop);

    }

    /**
     * Names the dialog "serieschart" and then opens a TableBox at the mouse pointer, 320 × 300
     * scaled, for the given symbol and using the curve flag.
     */
    void previewSeries(String symbol, String description) {
        dialog.setName("serieschart");
        new TableBox(dialog, MouseInfo.getPointerInfo().getLocation(), (int) (320 * scale), (int) (300 * scale), symbol,
                curve, "", SQLiteAPI.getTranslate("Preview", Jalbevik.lang));
    }

    void removeSelectedRows() {
        // getSelectedRows returns indexes in ascending order, so for a selection of [1, 3] row 3
        // is removed before row 1.
        int[] selectedRows = table.getSelectedRows();
        // Remove from the bottom up so the remaining indices stay valid
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
            tableModel.removeRow(selectedRows[i]);
        }
    }

    /**
     * Treats the selection as one block from its first to its last index, so an unselected row
     * between selected ones moves with it. For a selection of [2, 3, 4], moveRow(2, 4, 1) shifts
     * the block to rows 1 to 3, and the selection follows. It needs at least one selected row;
     * showTablePopup disables the move items when none is selected.
     */
    void moveSelectedRowsUp() {
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows[0] - 1 >= 0) {
            tableModel.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] - 1);
            table.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[selectedRows.length - 1] - 1);
        }
    }

    /**
     * Moves the block one row down only if its last row is not the final table row. With 5 rows
     * and a selection of [1, 2], moveRow(1, 2, 2) leaves the block at rows 2 and 3, and the
     * selection follows.
     */
    void moveSelectedRowsDown() {
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows[selectedRows.length - 1] + 1 <= table.getRowCount() - 1) {
            tableModel.moveRow(selectedRows[0], selectedRows[selectedRows.length - 1], selectedRows[0] + 1);
            table.setRowSelectionInterval(selectedRows[0] + 1, selectedRows[selectedRows.length - 1] + 1);
        }
    }

    void changeField() {
    }

    void editFormula() {
    }

    /**
     * Writes a header row at the active cell, then for each table row its description followed by
     * four RTD formulas: bid time, bid value, ask value and ask time. Null cells count as empty
     * strings. Each failed pass waits 100 ms and starts again from row 0, so the worst case is
     * about 10 seconds. The dialog is disposed in every case, including when the table is empty or
     * all attempts fail.
     */
    void spreadToExcel() {
        CommonMethods.getTableQuery(table, 0, 3);
        int done = 0;
        int rowCount = table.getRowCount();
        if (rowCount != 0) {
            // Keep retrying, at most 100 times, until Excel accepts all cell writes
            int tries = 0;
            while (done == 0 && tries++ < 100) {
                try {
                    String[] codes = new String[rowCount];
                    String[] descriptions = new String[rowCount];
                    // Re-read on every attempt, so a retry writes relative to whichever cell is
                    // active at that moment.
                    Range activeCell = Jalbevik.Exlapp.getActiveCell();
                    for (int row = 0; row <= rowCount - 1; row++) {
                        if (table.getValueAt(row, 0) == null) {
                            codes[row] = "";
                        } else {
                            codes[row] = table.getValueAt(row, 0).toString();
                        }
                        if (table.getValueAt(row, 1) == null) {
                            descriptions[row] = "";
                        } else {
                            descriptions[row] = table.getValueAt(row, 1).toString();
                        }
                        activeCell.getOffset(row + 1, 0).setValue2(descriptions[row]);
                        String bidTopic;
                        String askTopic;
                        // For a code containing "next_", the suffix goes after the first
                        // comma-separated piece and the other pieces are appended unchanged;
                        // "next_A,2" gives "next_A.Bid,2" and "next_A.Ask,2". Any other code gets
                        // the suffix at the end, so "ABC" gives "ABC.Bid".
                        if (codes[row].contains("next_")) {
                            String[] parts = codes[row].split(",", -1);
                            bidTopic = parts[0] + ".Bid";
                            askTopic = parts[0] + ".Ask";
                            for (int part = 1; part <= parts.length - 1; part++) {
                                bidTopic = bidTopic + "," + parts[part];
                                askTopic = askTopic + "," + parts[part];
                            }
                        } else {
                            bidTopic = codes[row] + ".Bid";
                            askTopic = codes[row] + ".Ask";
                        }
                        activeCell.getOffset(row + 1, 1)
                                .setValue2("=RTD(\"rtd_cs.1\",,\"" + bidTopic + "\",\"Time\")");
                        activeCell.getOffset(row + 1, 2)
                                .setValue2("=RTD(\"rtd_cs.1\",,\"" + bidTopic + "\",\"Value\")");
                        activeCell.getOffset(row + 1, 3)
                                .setValue2("=RTD(\"rtd_cs.1\",,\"" + askTopic + "\",\"Value\")");
                        activeCell.getOffset(row + 1, 4)
                                .setValue2("=RTD(\"rtd_cs.1\",,\"" + askTopic + "\",\"Time\")");
                    }
                    // The header labels are written only after every data row has succeeded, and
                    // in the same attempt as those rows.
                    activeCell.getOffset(0, 0).setValue2(SQLiteAPI.getTranslate("Contract", Jalbevik.lang));
                    activeCell.getOffset(0, 1).setValue2(SQLiteAPI.getTranslate("Time", Jalbevik.lang));
                    activeCell.getOffset(0, 2).setValue2(SQLiteAPI.getTranslate("Bid", Jalbevik.lang));
                    activeCell.getOffset(0, 3).setValue2(SQLiteAPI.getTranslate("Ask", Jalbevik.lang));
                    activeCell.getOffset(0, 4).setValue2(SQLiteAPI.getTranslate("Time", Jalbevik.lang));
                    done = 1;
                } catch (Exception e) {
                    try { Thread.sleep(100); } catch (InterruptedException ie) { }
                }
            }
        }
        dialog.dispose();
    }

    /**
     * Acts only when the lead selection path ends at a leaf; in that case it starts a
     * TooltipUpdateThread with the node and the triggering event. With no selection, or a folder
     * selected, it does nothing.
     */
    void openSelectedLeaf(MouseEvent event) {
        TreePath selectionPath = seriesTree.getSelectionPath();
        if (selectionPath != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
            if (node.isLeaf()) {
                TooltipUpdateThread leafThread = new TooltipUpdateThread(this, node, event);
                leafThread.start();
            }
        }
    }

    /**
     * Builds tab-separated text from the visible columns, with each cell wrapped in double quotes
     * and rows joined by newlines. A row holding AB and Desc becomes "AB"<tab>"Desc". A null cell
     * becomes the text null inside the quotes.
     */
    void copySelectedRows() {
        int[] selectedRows = table.getSelectedRows();
        StringJoiner rows = new StringJoiner("\n");
        for (int i = 0; i <= selectedRows.length - 1; i++) {
            StringJoiner cells = new StringJoiner("\t");
            for (int col = 0; col <= table.getColumnCount() - 1; col++) {
                cells.add("\"" + table.getValueAt(selectedRows[i], col) + "\"");
            }
            rows.add(cells.toString());
        }
        ClipBoard.setClipboard(rows.toString());
    }

    void showTablePopup(MouseEvent event) {
        // While the popup is open, all mouse motion listeners are taken off the table, and the
        // removed array is handed to a TableMotionRestoreListener registered on the popup.
        MouseMotionListener[] mouseMotionListeners = table.getMouseMotionListeners();
        for (int i = 0; i <= mouseMotionListeners.length - 1; i++) {
            table.removeMouseMotionListener(mouseMotionListeners[i]);
        }
        tablePopup.addPopupMenuListener(new TableMotionRestoreListener(table, mouseMotionListeners));
        tablePopup.show(event.getComponent(), event.getX(), event.getY());
        // With no selection, only Add Formula is enabled. With one row, every item is enabled.
        // With several rows, Change Field and Edit Formula are disabled. spreadQueryItem is left
        // as it is in all three cases.
        if (table.getSelectedRows().length == 0) {
            changeFieldItem.setEnabled(false);
            removeSymbolsItem.setEnabled(false);
            previewDataItem.setEnabled(false);
            addFormulaItem.setEnabled(true);
            editFormulaItem.setEnabled(false);
            moveUpItem.setEnabled(false);
            moveDownItem.setEnabled(false);
            return;
        }
        if (table.getSelectedRows().length == 1) {
            changeFieldItem.setEnabled(true);
            removeSymbolsItem.setEnabled(true);
            previewDataItem.setEnabled(true);
            addFormulaItem.setEnabled(true);
            editFormulaItem.setEnabled(true);
            moveUpItem.setEnabled(true);
            moveDownItem.setEnabled(true);
            return;
        }
        changeFieldItem.setEnabled(false);
        removeSymbolsItem.setEnabled(true);
        previewDataItem.setEnabled(true);
        addFormulaItem.setEnabled(true);
        editFormulaItem.setEnabled(false);
        moveUpItem.setEnabled(true);
        moveDownItem.setEnabled(true);
    }
}
