/*
 * Provides a Swing panel, hosted in a given dialog, for building a shareexcel(...) formula. The
 * user picks a table from a tree that a search string and an AND/OR operator filter, and the rows
 * load into a table whose column headers are checkboxes. The user ticks exactly two columns and
 * may transpose the data. On success the call text is inserted at the text pane's caret, the table
 * name goes into the target field, and the dialog closes. The constructor lays out every component
 * at absolute, scaled bounds and builds the tree through reloadTree2. loadTable fills tableData
 * and rebuilds the table model. insertFormula reads the header checkboxes, transposeBox,
 * selectedFolder and selectedTable.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.StringJoiner;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FrmTableChartFrameForFormula extends JPanel {

    /**
     * Same delimiter that reloadTree2 writes into its filter string and that loadTable matches
     * with the escaped regex \@\|\+.
     */
    String separator = "@|+";
    /**
     * Computed once for the class. Every pixel bound and font size below is multiplied by it, so
     * at scale 1.0 the split pane is 1600x600, and at 1.5 it is 2400x900.
     */
    private static float scale = CommonMethods.getScale2(1366);
    private JPanel mainPanel = new JPanel();

    private JPanel treePanel = new JPanel();

    private JPanel tablePanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JPanel toolbarPanel = new JPanel();
    private JPanel treeContainer = new JPanel();

    JTree tree = new JTree();
    private JLabel tableListLabel = new JLabel(SQLiteAPI.getTranslate("Table List:", Jalbevik.lang));
    /**
     * Raw list of zero-based column indices whose header checkbox is ticked. insertFormula
     * rebuilds it on every call.
     */
    ArrayList selectedColumns = null;
    private JTextField searchField = new JTextField();
    private JComboBox operatorBox = new JComboBox();
    private Point check = new Point();

    private GradientPane treePane = new GradientPane();
    private GradientPane tablePane = new GradientPane();
    JTextPane textPane;
    JTextField targetField;
    /**
     * Non-transposed, it holds one array per result row. Transposed, it is indexed
     * [sourceColumn][sourceRow], so source rows become table columns.
     */
    String[][] tableData;
    TableColumnModel columnModel;
    JTable table = new JTable();

    /**
     * Placeholder only: createTransposePanel replaces it with the checkbox that is actually shown
     * and listened to.
     */
    JCheckBox transposeBox = new JCheckBox(SQLiteAPI.getTranslate("Transpose", Jalbevik.lang));;

    private JButton okButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
    private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));

    private JSplitPaneNoDivider splitPane = new JSplitPaneNoDivider();

    /**
     * Every icon path is resolved under the files folder of the directory returned by
     * CommonMethods.getCurr().
     */
    private static String filesPath = CommonMethods.getCurr() + "/files/";
    private static String logo = filesPath + "curveserieslogo.png";
    private static String ribbonLogo = filesPath + "ribbonSeries.png";
    private static String folderopen = filesPath + "folderopen.png";
    private static String folderclose = filesPath + "folderclose.png";
    private static String modeIconPath = filesPath + "mode";

    /**
     * selectedFolder is a "|"-joined path. Its prefix ("personal|" or the company name plus "|")
     * decides in loadTable whether data comes from SQLite or the web service. selectTreeNode
     * matches tree nodes against folder + "|" + table.
     */
    String selectedTable;
    String selectedFolder;
    private JPanel transposeOptionsPanel = new JPanel();
    JDialog dialog;

    public FrmTableChartFrameForFormula(JDialog dialog, JTextPane textPane, JTextField targetField) {
        this.dialog = dialog;
        this.textPane = textPane;
        this.targetField = targetField;
        CommonMethods.setLookFeel("Nimbus");
        // These defaults are stored before any component below is created, so tree, table, panel
        // and button UIs installed afterwards pick up the themed or transparent colors.
        UIManager.getLookAndFeelDefaults().put("SplitPane.background", CColor.colorBG2);
        UIManager.getLookAndFeelDefaults().put("Tree.background", new Color(0, 0, 0, 0));
        UIManager.getLookAndFeelDefaults().put("Table.background", new Color(0, 0, 0, 0));
        UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
        UIManager.getLookAndFeelDefaults().put("CheckBox.background", CColor.colorBG2);
        UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);
        UIManager.getLookAndFeelDefaults().put("iconButton.background", CColor.colorBG2);
        UIManager.getLookAndFeelDefaults().put("ToggleButton.background", CColor.colorBG3);
        UIManager.getLookAndFeelDefaults().put("ToggleButton.foreground", CColor.colorFG);

        this.setLayout(new BorderLayout());

        // mainPanel uses a null layout, so every child added to it must get explicit setBounds or
        // it will not be visible.
        mainPanel = new JPanel();
        this.setBackground(CColor.colorBG2);
        mainPanel.setBackground(CColor.colorBG2);
        this.add(mainPanel, BorderLayout.CENTER);

        dialog.setTitle("ShareExcel Trend");

        UIManager.getLookAndFeelDefaults().put("Tree.background", new Color(0, 0, 0, 0));
        UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
        mainPanel.setLayout(null);

        mainPanel.setBounds(0, 0, (int) (1100 * scale), (int) (833 * scale));

        JPanel searchPanel = new JPanel();
        searchPanel.setBounds((int) (20 * scale), (int) (30 * scale), (int) (550 * scale), (int) (70 * scale));
        treeContainer = new JPanel();
        JPanel tableContainer = new JPanel();
        toolbarPanel = new JPanel();
        toolbarPanel.setBounds((int) (570 * scale), (int) (50 * scale), (int) (1050 * scale), (int) (50 * scale));
        buttonPanel = new JPanel();
        buttonPanel.setBounds((int) (420 * scale), (int) (750 * scale), (int) (280 * scale), (int) (50 * scale));
        searchPanel.setBackground(CColor.colorBG2);
        toolbarPanel.setBackground(CColor.colorBG2);
        buttonPanel.setBackground(CColor.colorBG2);
        mainPanel.add(searchPanel);
        mainPanel.add(toolbarPanel);
        splitPane.setLeftComponent(treeContainer);
        splitPane.setRightComponent(tableContainer);
        splitPane.setBounds((int) (20 * scale), (int) (110 * scale), (int) (1600 * scale), (int) (600 * scale));
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation((int) (550 * scale));
        // A resize weight of 0.8 gives 80% of any extra width to the tree side, and 20% to the
        // table side.
        splitPane.setResizeWeight(0.8d);
        splitPane.setBackground(CColor.colorBG2);
        Dimension minimumSize = new Dimension((int) (450 * scale), (int) (550 * scale));
        treePanel.setMinimumSize(minimumSize);
        tablePanel.setMinimumSize(minimumSize);
        mainPanel.add(splitPane, BorderLayout.CENTER);
        mainPanel.add(buttonPanel);

        // Text Field
        searchPanel.setLayout(null);
        JPanel searchBoxPanel = new JPanel();
        searchBoxPanel.setBackground(CColor.colorBG2);
        operatorBox = new JComboBox();
        searchBoxPanel.setBounds(0, 0, (int) (450 * scale), (int) (110 * scale));
        searchBoxPanel.setLayout(null);
        searchField = new JTextField();
        JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Search", Jalbevik.lang));
        searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        searchBoxPanel.add(searchLabel);
        searchField.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
        searchBoxPanel.add(searchField);
        searchField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

        operatorBox.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
        operatorBox.setBackground(Color.WHITE);
        searchBoxPanel.add(operatorBox);
        operatorBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        // At scale 1.0 the label spans x 0-60, the field x 70-310 and the operator box x 320-420,
        // all 15 pixels from the top.
        searchLabel.setBounds(0, (int) (15 * scale), (int) (60 * scale), (int) (25 * scale));
        searchField.setBounds((int) (70 * scale), (int) (15 * scale), (int) (240 * scale), (int) (30 * scale));
        operatorBox.setBounds((int) (320 * scale), (int) (15 * scale), (int) (100 * scale), (int) (30 * scale));
        // The items are translated labels. reloadTree2 reverse-translates the selected one back
        // before putting it in the filter string.
        operatorBox.addItem(SQLiteAPI.getTranslate("AND", Jalbevik.lang));
        operatorBox.addItem(SQLiteAPI.getTranslate("OR", Jalbevik.lang));
        tableListLabel = new JLabel(SQLiteAPI.getTranslate("Table List:", Jalbevik.lang));
        tableListLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        searchBoxPanel.add(tableListLabel);
        searchLabel.setForeground(CColor.colorFG);
        tableListLabel.setForeground(CColor.colorFG);
        searchField.addKeyListener(new FormulaKeyListener(this));
        operatorBox.addActionListener(new FormulaActionListener2(this));
        tableListLabel.setBounds(0, (int) (50 * scale), (int) (100 * scale), (int) (25 * scale));
        searchPanel.add(searchBoxPanel);

        // Tree Panel
        treeContainer.setLayout(new BoxLayout(treeContainer, BoxLayout.X_AXIS));
        treePane.setLayout(new BorderLayout());
        treeContainer.add(treePane);

        tree = new JTree();
        // reloadTree2 reads operatorBox.getSelectedItem().toString(), so it must run only after
        // the AND/OR items are added. On an empty box that call would throw a
        // NullPointerException.
        reloadTree2();

        tree.setFont(new Font("Arial Unicode MS", Font.PLAIN, 14));
        // The root is hidden, so its children appear as the top-level folders.
        tree.setRootVisible(false);

        tree.addMouseListener(new FormulaTreeMouseAdapter2(this));
        tree.addKeyListener(new FormulaChartKeyListener(this));

        TreeCellRenderer2 renderer = new TreeCellRenderer2((float) scale);
        tree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        tree.setCellRenderer(renderer);
        if (CColor.style.equals("Dark")) {
            tree.setBackground(new Color(0,0,0,0));
        }
        tree.setDragEnabled(true);
        tree.setTransferHandler(new TreeTransferHandler("Download"));
        // Several nodes can be selected, but insertFormula uses only the last selected path
        // component.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        treePane.add(new GradientScrollPane4(this, tree));

        JPopupMenu popExp = new JPopupMenu();
        popExp.setBounds(0, 0, (int) (200 * scale), (int) (50 * scale));
        treeContainer.add(popExp);

        // Table Panel
        tableContainer.setLayout(new BoxLayout(tableContainer, BoxLayout.X_AXIS));
        tablePane.setLayout(new BorderLayout());
        tableContainer.add(tablePane);
        // The cast succeeds only because GradientPane is a JPanel.
        JPanel centredPanel = (JPanel) tablePane;

        table = new AutoResizeTable2(this);
        table.setColumnSelectionAllowed(true);
        JTableHeader header = table.getTableHeader();
        // Column reordering is disabled so that view position i stays equal to model column i.
        // insertFormula walks the column model by view position and writes i + 1 as the column
        // number.
        header.setReorderingAllowed(false);
        table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        table.setRowHeight((int) (20 * scale));
        // Set the table text color
        table.setForeground(CColor.colorFG);
        // A fully transparent background, together with setFillsViewportHeight, lets the gradient
        // pane show through the table.
        table.setBackground(new Color(0,0,0,0));
        table.addMouseListener(new FormulaClickListener(this));

        JScrollPane scrollPane1 = new FormulaScrollPane(this, table, 20, 30);

        table.setFillsViewportHeight(true);
        scrollPane1.setBounds((int) (0 * scale), (int) (120 * scale), (int) (530 * scale), (int) (530 * scale));

        centredPanel.add(scrollPane1);
        // Toolbar Panel
        toolbarPanel.setLayout(null);
        // createTransposePanel loops over the table's current columns and casts each header
        // renderer to JCheckBox. Any columns present at this point must therefore already carry
        // checkbox headers.
        toolbarPanel.add(createTransposePanel());

        // Button Panel
        buttonPanel.setLayout(null);

        JPanel centredPanel2 = new JPanel();
        centredPanel2.setBounds(0, 0, (int) (250 * scale), (int) (50 * scale));
        centredPanel2.setLayout(null);
        centredPanel2.setBackground(CColor.colorBG2);
        // The two buttons are constructed between the setLookFeel calls, so they take whichever
        // look and feel is active at that moment. Nimbus is set again straight after.
        if (!FrmChartFormulaBuilder.fromExcel) {
            CommonMethods.setLookFeel("Metal");
        }
        okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
        cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
        CommonMethods.setLookFeel("Nimbus");
        okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        okButton.addActionListener(new FormulaChartAction(this));

        centredPanel2.add(okButton);
        cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        cancelButton.addActionListener(new DisposeFormulaListener(this));
        centredPanel2.add(cancelButton);
        okButton.setFocusPainted(false);
        cancelButton.setFocusPainted(false);

        okButton.setBounds(0, 0, (int) (100 * scale), (int) (30 * scale));
        cancelButton.setBounds((int) (120 * scale), 0, (int) (100 * scale), (int) (30 * scale));
        okButton.setForeground(CColor.colorFG);
        cancelButton.setForeground(CColor.colorFG);

        CommonMethods.setLookFeel("Nimbus");
        buttonPanel.add(centredPanel2);
        // This runs last so the tree model from reloadTree2 already exists when it is searched.
        selectTreeNode();

    }

    /**
     * Builds the transpose checkbox with scaled custom icons and resets the header checkboxes:
     * columns 0 and 1 ticked, all others cleared. These are the same defaults loadTable applies,
     * and they match the two-column rule in insertFormula.
     */
    private JPanel createTransposePanel() {
        transposeOptionsPanel = new JPanel();
        transposeOptionsPanel.setBackground(CColor.colorBG2);
        transposeOptionsPanel.setBounds(0, 0, (int) (750 * scale), (int) (90 * scale));
        transposeOptionsPanel.setLayout(null);
        transposeBox = new JCheckBox(SQLiteAPI.getTranslate("Transpose", Jalbevik.lang));
        transposeBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "unchecked.png"), (int)(15*scale), (int)(15*scale)));
        transposeBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "hoverchecked.png"), (int)(15*scale), (int)(15*scale)));
        transposeBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "checked.png"), (int)(15*scale), (int)(15*scale)));
        transposeBox.setForeground(CColor.colorFG);
        transposeBox.setBounds((int) (50 * scale), (int) (15 * scale), (int) (100 * scale), (int) (30 * scale));
        transposeBox.setFocusPainted(false);
        transposeOptionsPanel.add(transposeBox);
        transposeBox.setSelected(false);
        transposeBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        ArrayList columns = new ArrayList();
        columns.add(new ArrayList(Arrays.asList("Latest", "")));
        transposeBox.addActionListener(new FormulaSelectAllListener(this));
        for (int j = 0; j <= table.getColumnCount() - 1; j++) {
            if (!(j == 0 || j == 1)) {
                TableColumn column = table.getColumnModel().getColumn(j);
                JCheckBox checkBox = (JCheckBox) column.getHeaderRenderer();
                checkBox.setSelected(false);
            } else {
                TableColumn column = table.getColumnModel().getColumn(j);
                JCheckBox checkBox = (JCheckBox) column.getHeaderRenderer();
                checkBox.setSelected(true);
            }
        }
        return transposeOptionsPanel;
    }

    /**
     * Does nothing while selectedTable is null. Otherwise it walks every node breadth-first and
     * tests whether the node's text contains folder + "|" + table. The loop does not stop at a
     * hit, and each setSelectionPath replaces the previous one, so the last match in breadth-first
     * order stays selected. Each match also clears transposeBox.
     */
    private void selectTreeNode() {
        if (selectedTable != null) {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
            Enumeration it = root.breadthFirstEnumeration();
            DefaultMutableTreeNode node = null;
            while (it.hasMoreElements()) {

                Object enumINode = it.nextElement();
                boolean condi1 = enumINode.toString().contains(selectedFolder + "|" + selectedTable);

                if (condi1) {
                    node = (DefaultMutableTreeNode) enumINode;
                    TreePath path = new TreePath(node.getPath());
                    transposeBox.setSelected(false);
                    tree.setSelectionPath(path);
                }
            }
        }
    }

    /**
     * Builds the filter string as upper-cased text, delimiter, untranslated operator, delimiter,
     * "subscribe". For example, searching "sales" with AND gives "SALES@|+AND@|+subscribe". The
     * new model is installed and reloaded. The tree is fully expanded only when the search text is
     * non-empty.
     */
    final void reloadTree2() {
        String searchInput = searchField.getText().toUpperCase();
        String searchOption = SQLiteAPI.reverseTranslate(operatorBox.getSelectedItem().toString(), Jalbevik.lang);
        String delimiter = "@|+";
        String filterString = searchInput + delimiter + searchOption + delimiter + "subscribe";
        DefaultTreeModel newModel = WebServiceAPI.updateShareExcelTreeModel(filterString);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) newModel.getRoot();
        tree.setModel(newModel);
        newModel.reload(root);
        if (!searchInput.equals("")) {
            CommonMethods.setTreeExpanded(tree, true);
        }

    }

    // Builds the shareexcel(...) call from the selected table and columns and inserts it at the caret
    static void insertFormula(FrmTableChartFrameForFormula formula) {
        StyledDocument doc = formula.textPane.getStyledDocument();
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) formula.tree.getLastSelectedPathComponent();
        String folder = "";
        // With this delimiter, columns 1 and 2 join as 1","2. The outer quotes added at insertion
        // then yield shareexcel("folder","table","false","1","2").
        StringJoiner columnList = new StringJoiner("\",\"");
        formula.columnModel = formula.table.getColumnModel();
        formula.selectedColumns = new ArrayList<>();
        // Numbers written into the formula are one-based. If header checkboxes 0 and 3 are ticked,
        // columnList becomes "1","4".
        for (int i = 0; i <= formula.table.getModel().getColumnCount() - 1; i++) {
            TableColumn column = formula.columnModel.getColumn(i);
            if (((JCheckBox) column.getHeaderRenderer()).isSelected()) {
                formula.selectedColumns.add(i);
                columnList.add(String.valueOf(i + 1));
            }
        }
        // The name is set before any check, so it stays set even when a message box below returns
        // early.
        formula.dialog.setName("shareexcel");
        boolean transpose = formula.transposeBox.isSelected();
        if (selectedNode != null) {
            // For a table node whose path ends in "::TABLE", the folder is every "|" segment
            // except the last. For example, "a|b|sales::TABLE" gives "a|b". A path with no "|"
            // keeps the whole string, because the loop does not run. This local folder only gates
            // the empty check; the inserted text uses selectedFolder.
            FileStore fileStore = (FileStore) selectedNode.getUserObject();
            String path = fileStore.entry.path;
            if (path.endsWith("::TABLE")) {
                String[] parts = path.split("\\|", -1);
                folder = parts[0];
                for (int i = 1; i <= parts.length - 2; i++) {
                    folder = folder + "|" + parts[i];
                }
            } else {
                folder = path;
            }
        }
        // Each failed check shows a message and returns without disposing, so the dialog stays
        // open for another try.
        if (folder.equals("")) {
            new MsgBox(formula.dialog, CommonMethods.getMonitorPoint(100, 100),
                    SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
                    SQLiteAPI.getTranslate("No folder selected.", Jalbevik.lang), true, 250, 150);
            return;
        }
        // selectedTable must be non-null here, because equals is called on it directly.
        if (formula.selectedTable.equals("")) {
            new MsgBox(formula.dialog, CommonMethods.getMonitorPoint(100, 100),
                    SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
                    SQLiteAPI.getTranslate("No table selected.", Jalbevik.lang), true, 250, 150);
            return;
        }
        // Only the count is checked. The date rule in the message is not verified by this code.
        if (formula.selectedColumns.size() != 2) {
            new MsgBox(formula.dialog, CommonMethods.getMonitorPoint(100, 100),
                    SQLiteAPI.getTranslate("Selection Required", Jalbevik.lang),
                    SQLiteAPI.getTranslate("Please select 2 columns.  The first column has to be a date.",
                    Jalbevik.lang), true, 250, 250);
            return;
        }
        formula.targetField.setText(formula.selectedTable);
        try {
            // Text goes in at the current caret position. If insertion throws, the stack trace is
            // printed and the dialog is still disposed below.
            doc.insertString(formula.textPane.getCaretPosition(),
                    "shareexcel(\"" + formula.selectedFolder + "\",\"" + formula.selectedTable
                    + "\",\"" + transpose + "\",\"" + columnList + "\")", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        formula.dialog.dispose();
    }

    // Personal and local company tables come from SQLite and use different delimiters than the web service
    static void loadTable(FrmTableChartFrameForFormula formula, String parameters) {
        // Default web-service separators. They are escaped because split takes a regex, and |
        // would otherwise mean alternation.
        String columnSeparator = "\\!\\|\\%";
        String rowSeparator = "\\%\\|\\!";
        System.out.println("parameters=" + parameters);
        System.out.println(FrmUsersAndPermissions.local_db + "," + Desktop.company);
        // With a null selectedFolder, the web-service separators stay in place and result remains
        // "", so the table model is left unchanged.
        if (formula.selectedFolder != null) {
            if (formula.selectedFolder.startsWith("personal|")) {
                // SQLite data is split on "," between quotes for cells, and on "},{" between
                // quotes for rows.
                columnSeparator = "\\\"\\,\\\"";
                rowSeparator = "\\\"\\}\\,\\{\\\"";
            } else if (!FrmUsersAndPermissions.local_db.equals("")
                    && formula.selectedFolder.startsWith(Desktop.company + "|")) {
                columnSeparator = "\\\"\\,\\\"";
                rowSeparator = "\\\"\\}\\,\\{\\\"";
            }
        }
        String result = "";
        if (formula.selectedFolder != null) {
            if (formula.selectedFolder.startsWith("personal|")) {
                // parameters must contain at least four fields separated by "@|+", or the args
                // indexing throws.
                String[] args = parameters.split("\\@\\|\\+", -1);
                result = SQLiteAPI.opGet(args[0], args[1], args[2], args[3]);
            } else if (!FrmUsersAndPermissions.local_db.equals("")
                    && formula.selectedFolder.startsWith(Desktop.company + "|")) {
                String[] args = parameters.split("\\@\\|\\+", -1);
                result = SQLiteAPI.opGet(args[0], args[1], args[2], args[3]);
            } else {
                // Every other folder goes to the web service with parameters passed unchanged.
                result = WebServiceAPI.opGet(parameters);
            }
        }
        System.out.println("HOHO1=" + result);
        // Any result of three characters or fewer is treated as empty, so the previous model stays
        // in the table.
        if (result.length() <= 3) {
            result = "";
        }
        if (!result.equals("") && !result.equals("Error")) {
            if (formula.selectedFolder.startsWith("personal|")) {
                // SQLite results keep only the part before the first "@|+".
                result = result.split("\\@\\|\\+", -1)[0];
            } else if (!FrmUsersAndPermissions.local_db.equals("")
                    && formula.selectedFolder.startsWith(Desktop.company + "|")) {
                result = result.split("\\@\\|\\+", -1)[0];
            }
            String[] headers;
            // In transposed mode, source rows become table columns. The array gets one row per
            // cell of the first source row, minus one for web-service data.
            if (formula.transposeBox.isSelected()) {
                headers = result.split(rowSeparator, -1);
                int skip;
                if (formula.selectedFolder.startsWith("personal|")) {
                    formula.tableData = new String[headers[0].split(columnSeparator, -1).length][headers.length];
                    skip = 1;
                } else if (!FrmUsersAndPermissions.local_db.equals("")
                        && formula.selectedFolder.startsWith(Desktop.company + "|")) {
                    formula.tableData = new String[headers[0].split(columnSeparator, -1).length][headers.length];
                    skip = 1;
                } else {
                    formula.tableData = new String[headers[0].split(columnSeparator, -1).length - 1][headers.length];
                    // For web data, skip = 2 drops each row's last cell. If the first row splits
                    // into 3 cells, tableData gets 2 rows and cells 0 and 1 are copied. Later rows
                    // must not have more cells than the first, or the copy runs past the array.
                    skip = 2;
                }
                for (int row = 0; row <= headers.length - 1; row++) {
                    String[] cells = headers[row].split(columnSeparator, -1);
                    for (int cell = 0; cell <= cells.length - skip; cell++) {
                        formula.tableData[cell][row] = cells[cell];
                    }
                }
                // The header array, reused here as column names, is blanked. Its length, the
                // source row count, sets the number of columns.
                for (int row = 0; row <= headers.length - 1; row++) {
                    headers[row] = "";
                }
            } else {
                String[] rows = result.split(rowSeparator, -1);
                formula.tableData = new String[rows.length][];
                int skip;
                if (formula.selectedFolder.startsWith("personal|")) {
                    headers = new String[rows[0].split(columnSeparator, -1).length];
                    skip = 1;
                } else if (!FrmUsersAndPermissions.local_db.equals("")
                        && formula.selectedFolder.startsWith(Desktop.company + "|")) {
                    headers = new String[rows[0].split(columnSeparator, -1).length];
                    skip = 1;
                } else {
                    // The header count is the first row's cell count, minus one for web-service
                    // data. This length alone fixes how many columns the new model shows.
                    headers = new String[rows[0].split(columnSeparator, -1).length - 1];
                    skip = 2;
                }
                for (int col = 0; col <= headers.length - skip; col++) {
                    headers[col] = "";
                }
                int rowIndex = 0;
                // Rows are copied whole with their own cell counts. DefaultTableModel then shows
                // only as many columns as headers has.
                for (String line : rows) {
                    List<String> cells = new LinkedList<>(Arrays.asList(line.split(columnSeparator, -1)));
                    formula.tableData[rowIndex++] = cells.toArray(new String[cells.size()]);
                }
            }
            DefaultTableModel model = new DefaultTableModel(formula.tableData, headers);
            formula.table.setModel(model);
            // Every column gets a fresh checkbox header. Columns 0 and 1 start ticked, so a
            // default selection already meets the two-column requirement in insertFormula.
            for (int i = 0; i <= model.getColumnCount() - 1; i++) {
                TableColumn column = formula.table.getColumnModel().getColumn(i);
                column.setHeaderRenderer(new CheckBoxHeaderRenderer());
                if (i != 0 && i != 1) {
                    ((JCheckBox) column.getHeaderRenderer()).setSelected(false);
                } else {
                    ((JCheckBox) column.getHeaderRenderer()).setSelected(true);
                }
            }
        }
    }

}
