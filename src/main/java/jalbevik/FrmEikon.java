/*
 * Builds a modal lookup panel where the user searches for symbols, picks one from a two-column
 * table of symbol and description, picks a field from a combo box, and has a rhistory(symbol,
 * field) call inserted into a text pane supplied by the caller. The constructor places every
 * component by absolute bounds multiplied by one scale factor, and it keeps the status label and
 * progress bar hidden. The static helpers are the actions that the listeners drive. startSearch
 * discards the current scroll pane, builds a fresh table and sorter through createResultPane, and
 * hands that new table to a TRSymbolLookup, so after each search resultTable and rowSorter refer
 * to the newly built table. loadFields and insertSelectedSymbol read columns 0 and 1 of the
 * selected row, and applyFilter installs its row filter on rowSorter.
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

public class FrmEikon  extends JPanel {
    JTable resultTable;
    JScrollPane resultScrollPane;
    
    /**
     * Every bound and font size below is multiplied by this factor and truncated by the int cast;
     * for example, at 1.2 a width of 850 becomes 1020.
     */
    float scale = CommonMethods.getScale2(1650);
    JTextField searchField = new JTextField();
    JProgressBar progressBar;
    JLabel statusLabel;

    JComboBox fieldComboBox = new JComboBox();

    /**
     * The constructor replaces both buttons, so the instances that are shown are the ones it
     * creates.
     */
    private  JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
    private  JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));

    JLabel messageLabel = new JLabel("");
    

    /**
     * applyFilter tests this field, not its text argument, to decide whether to clear filtering,
     * so an empty value here removes any filter.
     */
    String filterText = "";
    Timer searchTimer;

    GradientPane resultsPanel = new GradientPane();
    /**
     * This sorter is the one installed on the current resultTable; createResultPane replaces it
     * for each new table, and applyFilter always works on the latest one.
     */
    TableRowSorter rowSorter;

    private JPanel mainPanel;

    JDialog ownerDialog;

    JTextPane textPane;
    JTextField textField;

    private static  String filesDir = CommonMethods.getCurr()+"/files/";

    /**
     * The text pane and text field are the targets that insertSelectedSymbol writes to; the owner
     * dialog is retitled and made modal here.
     */
    public FrmEikon(JDialog ownerDiag, JTextPane txtPane, JTextField txtField) {
        JLabel data = new JLabel("");

        textPane = txtPane;
        textField = txtField;

        ownerDialog = ownerDiag;


        mainPanel = new JPanel();      
        mainPanel.setBackground(CColor.colorBG2);

         add(mainPanel);

        // A null layout means every child keeps only the bounds set explicitly below, so any
        // component added without setBounds has zero size.
        setLayout(null);
        
        CommonMethods.setLookFeel("Nimbus");

        // These look-and-feel defaults apply to components created after this point under Nimbus;
        // the table background is fully transparent (alpha 0).
        UIManager.getLookAndFeelDefaults().put("Table.background", new Color(0,0,0,0));
        UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);  
        UIManager.getLookAndFeelDefaults().put("CheckBox.background", CColor.colorBG2);      
        UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);   

        ownerDiag.setTitle(SQLiteAPI.getTranslate("LSEG Symbols", Jalbevik.lang));


        mainPanel.setBounds(0, 0, (int)(850*scale),(int)( 850*scale));
        mainPanel.setLayout(null);

        JPanel topPanel = new JPanel();
        topPanel.setLocation((int)(20*scale), (int)(20*scale));
        topPanel.setSize((int)( 850*scale), (int)( 70*scale));
        JPanel middlePanel = new JPanel();
        middlePanel.setBounds((int)( 20*scale),(int)( 90*scale),(int)( 800*scale),(int)( 650*scale));
        resultsPanel.setBounds((int)( 0*scale),(int)( 0*scale),(int)( 800*scale),(int)( 650*scale));
        
        JPanel bottomPanel = new JPanel();
        bottomPanel.setBounds((int)( 300*scale),(int)( 750*scale),(int)( 280*scale),(int)( 50*scale));

        mainPanel.add(topPanel);
        mainPanel.add(middlePanel);
        mainPanel.add(bottomPanel);

        middlePanel.setLayout(null);
        resultsPanel.setLayout(null);
        middlePanel.add(resultsPanel);

        resultScrollPane = createResultPane();

        resultsPanel.add(resultScrollPane);

        JPopupMenu ppMenu = new JPopupMenu();
        ppMenu.setBounds(0, 0, (int)( 200*scale),(int)( 50*scale));
        middlePanel.add(ppMenu);

        JDialog thisDialog = ownerDiag;

        //[Start] topPanel
        topPanel.setLayout(null);

        JPanel searchPanel = new JPanel();

        FrmEikon eikon = this;
        searchPanel.setBackground(CColor.colorBG2);
        
        searchPanel.setBounds(0, 0, (int)( 800*eikon.scale), (int)( 100*eikon.scale));
        searchPanel.setLayout(null);
        JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Search", Jalbevik.lang));

        
        searchPanel.add(searchLabel);
        searchLabel.setBounds((int)( 0*eikon.scale), 0, (int)( 60*eikon.scale), (int)( 30*eikon.scale));
        
        searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),eikon.scale));
        searchLabel.setForeground(CColor.colorFG);
        
        // The plain field created at declaration is replaced here, so the key listener attached
        // further down goes to this instance.
        eikon.searchField = new EikonSearchField(eikon);
        
        
        searchPanel.add(eikon.searchField);
        eikon.searchField.setBounds((int)( 60*eikon.scale), 0, (int)( 475*eikon.scale),(int)( 30*eikon.scale));
        eikon.searchField.setToolTipText(SQLiteAPI.getTranslate("Hit 'Enter' to search", Jalbevik.lang));//设置显示提示文字
        
        eikon.searchField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),eikon.scale));
        
        
        JLabel fieldLabel = new JLabel(SQLiteAPI.getTranslate("Field", Jalbevik.lang));
        
        
        
        
        fieldLabel.setBounds((int)( 550*eikon.scale), 0, (int)( 50*eikon.scale), (int)( 30*eikon.scale));
        searchPanel.add(fieldLabel);

        fieldLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),eikon.scale));
        fieldLabel.setForeground(CColor.colorFG);
        
        // This also replaces the combo box created at declaration; loadFields fills this instance
        // and insertSelectedSymbol reads its selected item.
        eikon.fieldComboBox = new JComboBox();
        
        
        eikon.fieldComboBox.setBounds((int)( 600*eikon.scale), 0, (int)( 200*eikon.scale), (int)( 30*eikon.scale));
        searchPanel.add(eikon.fieldComboBox);

        eikon.fieldComboBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),eikon.scale));
        eikon.fieldComboBox.setBackground(Color.WHITE);
        
        eikon.messageLabel.setForeground(CColor.colorBG5);
        eikon.messageLabel.setBounds(0, (int)( 30*eikon.scale), (int)( 630*eikon.scale), (int)( 30*eikon.scale));
        eikon.messageLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),eikon.scale));
        searchPanel.add(eikon.messageLabel);


        eikon.searchField.addKeyListener(new EikonSearchKeyListener(eikon));
        topPanel.add(searchPanel );

        
        bottomPanel.setLayout(null);
        JPanel actionPanel = new JPanel();

        actionPanel.setBackground(CColor.colorBG2);
        
        actionPanel.setBounds(0, 0, (int)( 250*eikon.scale),(int)( 50*eikon.scale));
        actionPanel.setLayout(null);

        // Swing components take their UI delegate from the look and feel active when they are
        // constructed, so the buttons get Metal unless fromExcel is set, and Nimbus is restored
        // right after.
        if (!FrmChartFormulaBuilder.fromExcel) {
            CommonMethods.setLookFeel("Metal");
        }

        eikon.okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
        eikon.cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
        CommonMethods.setLookFeel("Nimbus");

        actionPanel.add(eikon.okButton);
        eikon.okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), eikon.scale));
        eikon.okButton.addActionListener(new EikonConfirmListener(eikon));
        
        actionPanel.add(eikon.cancelButton);
        eikon.cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), eikon.scale));
        eikon.cancelButton.addActionListener(new EikonCancelListener(eikon));

        eikon.okButton.setFocusPainted(false);
        eikon.cancelButton.setFocusPainted(false);

        eikon.okButton.setForeground(CColor.colorFG);
        eikon.cancelButton.setForeground(CColor.colorFG);
     
        eikon.okButton.setBounds( 0, 0, (int)( 100 * eikon.scale), (int)( 30*eikon.scale));
        eikon.cancelButton.setBounds((int)( 120*eikon.scale), 0, (int)( 100*eikon.scale), (int)( 30*eikon.scale));

        eikon.okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), eikon.scale));
        
        eikon.cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), eikon.scale));


        // The status label and progress bar below are constructed under Metal, and Nimbus is
        // switched back on once the bar exists.
        CommonMethods.setLookFeel("Metal");

        eikon.statusLabel = new JLabel(SQLiteAPI.getTranslate("Searching", Jalbevik.lang));
        
        eikon.statusLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), eikon.scale));
      
        eikon.statusLabel.setForeground(CColor.colorFG);

        eikon.statusLabel.setBackground(CColor.colorBG2);
        eikon.statusLabel.setOpaque(true);

        // The bar runs from 0 to 500, and startSearch resets it to 0 each time it starts a search.
        eikon.progressBar = new JProgressBar(0, 500);
        CommonMethods.setLookFeel("Nimbus");
        eikon.progressBar.setStringPainted(false);



        eikon.mainPanel.add(eikon.statusLabel);
        eikon.mainPanel.add(eikon.progressBar);

        eikon.statusLabel.setBounds((int)( 580*eikon.scale),(int)( 750*eikon.scale), (int)( 80*eikon.scale),(int)( 30*eikon.scale));
        eikon.progressBar.setBounds((int)( 660*eikon.scale),(int)( 750*eikon.scale), (int)( 100*eikon.scale),(int)( 30*eikon.scale));
        
        // Both stay hidden until startSearch shows them.
        eikon.statusLabel.setVisible(false);
        eikon.progressBar.setVisible(false);


        bottomPanel.add(actionPanel );

        topPanel.setBackground(CColor.colorBG2);
        bottomPanel.setBackground(CColor.colorBG2);
        
        // The dialog must be modal before it is shown, so that making it visible blocks the caller
        // until it closes.
        thisDialog.setModal(true);

        // 2秒
        searchTimer = new Timer(2000, new EikonClearListener(this));
    }



    /**
     * Builds a new table and sorter and rewires every listener each time it is called, so the old
     * table's listeners go away with its scroll pane.
     */
    final JScrollPane createResultPane() {
        resultTable = new EikonResultTable(this, 0, 2);
        
        // The automatic sorter is replaced two lines down; only the explicit rowSorter is kept,
        // because applyFilter uses that field.
        resultTable.setAutoCreateRowSorter(true);

        resultTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),  scale));

        rowSorter = new TableRowSorter<>(resultTable.getModel());
        resultTable.setRowSorter(rowSorter);

        TableColumnModel columnModel = resultTable.getColumnModel();

        // Column 0 holds the symbol and column 1 the description; insertSelectedSymbol and
        // loadFields rely on these indices.
        columnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Symbol", Jalbevik.lang));
        columnModel.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Description", Jalbevik.lang));
      

       columnModel.getColumn(0).setPreferredWidth((int)( 200*scale));
       columnModel.getColumn(1).setPreferredWidth((int)( 550*scale));

       // Adds a scaled margin to the current height; for example, a height of 16 at scale 1.2
       // becomes 16 + 6 = 22.
       resultTable.setRowHeight(resultTable.getRowHeight()+(int)( 5*scale));
       // 设置多行字符串自适应表格渲染器
       resultTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());

       resultTable.setRowSelectionAllowed(true);
       resultTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
       
      

       
       // With a contiguous selection allowed, getSelectedRow returns the lowest selected row,
       // which is the only one the helpers read.
       resultTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);


       if (CColor.style.equals("Dark")) {
           resultTable.setBackground(new Color(0, 0, 0,0));
       }

       // Every listener receives this panel, so it reaches the current table and fields through
       // it; the model listener is bound to this table's model only.
       resultTable.addMouseListener(new EikonMouseListener(this));
       resultTable.addKeyListener(new EikonFilterKeyListener(this));

       JScrollPane scrollPane = new JScrollPane(resultTable);     
       scrollPane.setBounds(0, 0, (int)( 800*scale),(int)( 650*scale));

       
       resultTable.addMouseMotionListener(new EikonMotionListener(this));
       resultTable.getModel().addTableModelListener(new EikonTableRepaintListener(this));
       
       resultTable.getTableHeader().addMouseMotionListener(new EikonMotionRepaintListener(this));
       resultTable.getTableHeader().addMouseListener(new EikonMouseRepaintListener(this));
       resultTable.addPropertyChangeListener(new EikonPropertyRepaintListener(this));
       scrollPane.getHorizontalScrollBar().addMouseListener(new EikonMouseListener2(this));
       scrollPane.getViewport().addMouseMotionListener(new EikonMouseMotionListener(this));
       scrollPane.getViewport().addFocusListener(new EikonFocusListener(this));
       scrollPane.getViewport().addChangeListener(new EikonChangeListener(this));
       scrollPane.getHorizontalScrollBar().addAdjustmentListener(new EikonAdjustmentListener(this));
       scrollPane.getHorizontalScrollBar().addAdjustmentListener(new EikonScrollbarListener(this));

       // The table stretches to the viewport height, so the area below the last row still belongs
       // to the table.
       resultTable.setFillsViewportHeight(true);
      
       
       return scrollPane;
   }

    // Inserts an rhistory(symbol, field) call for the selected row at the caret and shows its description
    static void insertSelectedSymbol(FrmEikon eikon) {
        StyledDocument styledDocument = eikon.textPane.getStyledDocument();
        // Requires a selected row; view indices from getSelectedRow match getValueAt even when the
        // table is sorted or filtered.
        eikon.textField.setText(eikon.resultTable.getValueAt(eikon.resultTable.getSelectedRow(), 1).toString());
        try {
            // For a row with symbol ABC and field CLOSE, the text rhistory("ABC","CLOSE") is
            // inserted at the caret; the combo box must hold a selection, because toString is
            // called on it.
            styledDocument.insertString(eikon.textPane.getCaretPosition(),
                    "rhistory(\"" + eikon.resultTable.getValueAt(eikon.resultTable.getSelectedRow(), 0)
                    + "\",\"" + eikon.fieldComboBox.getSelectedItem().toString() + "\")", null);
        } catch (BadLocationException e) {
            // By this point the description has already been written to the text field, even if
            // the insert fails.
            e.printStackTrace();
        }
    }

    // Rebuilds the result table and starts a symbol lookup for the search text
    static void startSearch(FrmEikon eikon) {
        eikon.statusLabel.setVisible(true);
        eikon.progressBar.setVisible(true);
        // The progress panel is started before the table is rebuilt, so progress can show while
        // the lookup runs.
        ProgressPanel progressPanel = new ProgressPanel(eikon.progressBar);
        progressPanel.start();
        eikon.progressBar.setValue(0);
        // The old scroll pane is swapped out for a fresh one, so results from an earlier search do
        // not mix with the new ones.
        eikon.resultsPanel.remove(eikon.resultScrollPane);
        eikon.resultScrollPane = eikon.createResultPane();
        eikon.resultsPanel.add(eikon.resultScrollPane);
        String query = eikon.searchField.getText().toString();
        // The lookup receives the newly built table, so it fills the table that is now on screen.
        TRSymbolLookup symbolLookup = new TRSymbolLookup(query, eikon.resultTable, progressPanel, eikon.statusLabel, eikon.progressBar);
        symbolLookup.start();
    }

    // Loads the available fields of the selected symbol into the field combo box
    static void loadFields(FrmEikon eikon) {
        // An empty table is skipped, but a non-empty table still needs a selected row for
        // getSelectedRow to give a valid index.
        if (eikon.resultTable.getRowCount() > 0) {
            String symbol = eikon.resultTable.getValueAt(eikon.resultTable.getSelectedRow(), 0).toString();
            TRViewLookup viewLookup = new TRViewLookup(symbol, eikon.fieldComboBox);
            viewLookup.start();
        }
    }

    // Filters both columns case-insensitively; an empty filter text clears the filter
    static void applyFilter(FrmEikon eikon, String text) {
        ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);
        try {
            // For the text ibm, both columns are matched against (?i)ibm, and orFilter keeps a row
            // if either matches, so a symbol IBM.N passes; the pattern is not anchored, so it
            // matches anywhere in the cell.
            filters.add(RowFilter.regexFilter("(?i)" + text, 0));
            filters.add(RowFilter.regexFilter("(?i)" + text, 1));
        } catch (PatternSyntaxException e) {
            // Text that is not a valid regex, such as a single (, leaves the current filter
            // unchanged.
            return;
        }
        RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
        if (eikon.filterText.equals("")) {
            eikon.rowSorter.setRowFilter(null);
            return;
        }
        eikon.rowSorter.setRowFilter(filter);
    }

}
