/*
 * Builds the panel inside a modal dialog where the user searches S&P Global energy symbols, picks
 * one from a sortable table and inserts a formula for it into a caller-supplied text pane. The
 * constructor lays out every component by hand, and createTable builds the table, its row sorter
 * and many repaint listeners. search swaps in a fresh table and starts an SPGlobalSymbolLookup
 * alongside a ProgressPanel. updateFieldList reads the selected row's hidden code column into
 * fieldCombo, insertSelectedSymbol maps the chosen field back through toFieldCode, and applyFilter
 * narrows rows through rowSorter, all working on a passed panel instance.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * Every container here uses a null layout, so each child's bounds are set explicitly in design
 * pixels multiplied by scale.
 */
public class FrmSPGlobal extends JPanel{

    JTable table;

    JScrollPane tablePane;
    
    /**
     * Multiplier applied to every size and font in this panel, so a design width of 800 becomes
     * (int)(800*scale) real pixels.
     */
    float scale=CommonMethods.getScale2(1650);
    
    JTextField searchField=new JTextField();
    JProgressBar progressBar;
    JLabel searchingLabel;
    JComboBox fieldCombo=new JComboBox();

    private JButton okButton=new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
    private JButton cancelButton=new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
    JLabel statusLabel=new JLabel("");

    /**
     * applyFilter tests this field, not its own text argument, to decide whether to drop the row
     * filter entirely.
     */
    String searchText="";

    /**
     * Fires every 2000 ms with a ClearTextAction once started; the constructor only creates it and
     * does not start it.
     */
    javax.swing.Timer timer;

    GradientPane gradientPane=new GradientPane();

   /**
    * Replaced by each createTable call, so a filter set on an earlier table's sorter does not
    * carry over to a new search.
    */
   TableRowSorter rowSorter;
    
   public static int pageno=1,pages=1;

   private JPanel mainPanel;
   
   /**
    * These three come from the caller; insertSelectedSymbol writes the formula into textPane and a
    * "Platts" label into nameField.
    */
   JDialog dialog;
   JTextPane textPane;
   JTextField nameField;

     JCheckBox subscribedCheckBox;
     
     /**
      * Chooses between plattsgetcurve and plattsgetdata on insert, and is also passed to each
      * symbol lookup.
      */
     boolean curveMode;

    /**
     * Folder holding the checkbox icon images loaded below.
     */
    private static String imgDir=CommonMethods.getCurr()+"/files/";
   
    public FrmSPGlobal(JDialog dialog, JTextPane textPane, JTextField nameField, boolean cm){
        
        JLabel urlLabel=new JLabel("");
        
        this.textPane=textPane;
        this.nameField=nameField;
        this.dialog=dialog;
        this.curveMode=cm;

        
        mainPanel=new JPanel();
        
        mainPanel.setBackground(CColor.colorBG2);

        add(mainPanel);
        
        setLayout(null);
        
        
           // Nimbus is active while the defaults below are changed, so components created
           // afterwards pick up these colours.
           CommonMethods.setLookFeel("Nimbus");
        
       // A fully transparent (alpha 0) table background lets whatever gradientPane paints behind
       // the table show through.
       UIManager.getLookAndFeelDefaults().put("Table.background",new Color(0,0,0,0));

        UIManager.getLookAndFeelDefaults().put("Panel.background",CColor.colorBG2);
        UIManager.getLookAndFeelDefaults().put("CheckBox.background",CColor.colorBG2);

        UIManager.getLookAndFeelDefaults().put("Button.background",CColor.colorBG2);

        
        dialog.setTitle(SQLiteAPI.getTranslate("S&P Global Energy Symbols",Jalbevik.lang));
        
        // The panel is 850 by 850 design units; the top, grid and bottom panels below are stacked
        // inside it at y 20, 90 and 750.
        mainPanel.setBounds(0,0,(int)(850*scale),(int)(850*scale));
        
        mainPanel.setLayout(null);
        
        JPanel topPanel=new JPanel();
        
        topPanel.setLocation((int)(20*scale),(int)(20*scale));
        topPanel.setSize((int)(850*scale),(int)(70*scale));
        
        JPanel gridPanel=new JPanel();
              
        gridPanel.setBounds((int)(20*scale),(int)(90*scale),(int)(800*scale),(int)(650*scale));
                
        gradientPane.setBounds((int)(0*scale),(int)(0*scale),(int)(800*scale),(int)(650*scale));

        JPanel bottomPanel=new JPanel();
        bottomPanel.setBounds((int)(300*scale),(int)(750*scale),(int)(280*scale),(int)(50*scale));
               
        mainPanel.add(topPanel);
        mainPanel.add(gridPanel);
        mainPanel.add(bottomPanel);
       
        gridPanel.setLayout(null);

        gradientPane.setLayout(null);
        
        gridPanel.add(gradientPane);
        
        // createTable also assigns the table and rowSorter fields as a side effect, so they are
        // ready before any listener fires.
        tablePane=createTable();

        gradientPane.add(tablePane);

         int w=200;
         
       JPopupMenu popupMenu=new JPopupMenu();
       
       popupMenu.setBounds(0,0,(int)(w*scale),(int)(50*scale));
                    
         gridPanel.add(popupMenu);

         topPanel.setLayout(null);
        
         JPanel topPanel2=new JPanel(); 
         
         topPanel2.setBackground(CColor.colorBG2);
                  
         topPanel2.setBounds(0,0,(int)(800*scale),(int)(100*scale));
         
         topPanel2.setLayout(null);
         
         JLabel searchlabel=new JLabel(SQLiteAPI.getTranslate("Search",Jalbevik.lang));
         
         searchlabel.setBounds((int)(0*scale),0,(int)(60*scale),(int)(30*scale));    
         
         topPanel2.add(searchlabel);

         searchlabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
         
         searchlabel.setForeground(CColor.colorFG);

         // The search field is replaced here by an SPGlobalSearchField built with this panel, and
         // that instance is the one added and given the key listener.
         searchField=new SPGlobalSearchField(this);

         searchField.setBounds((int)(60*scale),0,(int)(475*scale),(int)(30*scale));    

         topPanel2.add(searchField);

         searchField.setToolTipText(SQLiteAPI.getTranslate("Hit 'Enter' to search",Jalbevik.lang));

         searchField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
                  
         JLabel sorterlabel=new JLabel(SQLiteAPI.getTranslate("Field",Jalbevik.lang));
         
         sorterlabel.setBounds((int)(550*scale),0,(int)(50*scale),(int)(30*scale));    

         topPanel2.add(sorterlabel);

         sorterlabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));

         sorterlabel.setForeground(CColor.colorFG);
                  
         fieldCombo =new JComboBox();

         fieldCombo.setBounds((int)(600*scale),0,(int)(200*scale),(int)(30*scale));    

         topPanel2.add(fieldCombo);

         fieldCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));

        fieldCombo.setBackground(Color.WHITE);
                  
        subscribedCheckBox=new JCheckBox(SQLiteAPI.getTranslate("Subscribed Only",Jalbevik.lang));
        
        subscribedCheckBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(imgDir+"unchecked.png"), (int)(15*scale), (int)(15*scale)));
        subscribedCheckBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(imgDir+"hoverchecked.png"), (int)(15*scale), (int)(15*scale)));
        subscribedCheckBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(imgDir+"checked.png"), (int)(15*scale), (int)(15*scale)));

        subscribedCheckBox.setForeground(CColor.colorFG);
        
        subscribedCheckBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));

        subscribedCheckBox.setBounds((int)(650*scale),(int)(40*scale),(int)(150*scale),(int)(30*scale));    

         topPanel2.add(subscribedCheckBox);

         // Starts selected; search passes its state to the lookup on every run.
         subscribedCheckBox.setSelected(true);

        
       statusLabel.setForeground(CColor.colorBG5);

        statusLabel.setBounds(0,(int)(30*scale),(int)(630*scale),(int)(30*scale));    

        statusLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
        
        topPanel2.add(statusLabel);
         
        searchField.addKeyListener(new SPGlobalSearchEnterKeyAdapter(this));

        topPanel.add(topPanel2);

        bottomPanel.setLayout(null);
               
        JPanel buttonPanel=new JPanel();
                
        buttonPanel.setBackground(CColor.colorBG2);

        buttonPanel.setBounds(0,0,(int)(250*scale),(int)(50*scale));
                
        buttonPanel.setLayout(null);
        
        // Swing assigns a component's UI delegate when it is constructed, so the buttons created
        // next get Metal's look unless the builder was opened from Excel, and Nimbus is restored
        // right after.
        if(!FrmChartFormulaBuilder.fromExcel){
            CommonMethods.setLookFeel("Metal");
        }

        okButton=new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
        cancelButton=new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));

        CommonMethods.setLookFeel("Nimbus");


        okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
        okButton.addActionListener(new SPGlobalCloseAction(this));

        buttonPanel.add(okButton);


         cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
         cancelButton.addActionListener(new SPGlobalDisposeAction(this));
        
         buttonPanel.add(cancelButton);
        
         okButton.setFocusPainted(false);

         cancelButton.setFocusPainted(false);

         okButton.setForeground(CColor.colorFG);
         cancelButton.setForeground(CColor.colorFG);

         
         okButton.setBounds(0,0,(int)(100*scale),(int)(30*scale));
         cancelButton.setBounds((int)(120*scale),0,(int)(100*scale),(int)(30*scale));

        okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
        cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));

        // The progress bar below is constructed while Metal is current, and Nimbus is switched
        // back on right after.
        CommonMethods.setLookFeel("Metal");

        
                searchingLabel=new JLabel(SQLiteAPI.getTranslate("Searching",Jalbevik.lang));
    
                searchingLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale)); 
     
                searchingLabel.setForeground(CColor.colorFG);
                
                searchingLabel.setBackground(CColor.colorBG2);

                searchingLabel.setOpaque(true);
    
                int max=500;

        progressBar = new JProgressBar(0,max);
             
        CommonMethods.setLookFeel("Nimbus");
   
                progressBar.setStringPainted(false);
    
                mainPanel.add(searchingLabel);
                mainPanel.add(progressBar);
                
                // The label and bar sit to the right of the buttons on the bottom row and stay
                // hidden until search shows them.
                searchingLabel.setBounds((int)(580*scale),(int)(750*scale),(int)(80*scale),(int)(30*scale));
                progressBar.setBounds((int)(660*scale),(int)(750*scale),(int)(100*scale),(int)(30*scale));

                 searchingLabel.setVisible(false);
                
                 progressBar.setVisible(false);
        
        bottomPanel.add(buttonPanel);
       
         topPanel.setBackground(CColor.colorBG2);
        
        bottomPanel.setBackground(CColor.colorBG2);

        // A modal dialog blocks input to other windows while it is showing.
        dialog.setModal(true);
        
                // Clearing runs every two seconds only after some code starts this timer.
                timer = new javax.swing.Timer(2000,new ClearTextAction(this));
          
    }

    /**
     * Called once by the constructor and again by every search, each time making a new table and
     * scroll pane rather than clearing the old one.
     */
    final JScrollPane createTable(){

        table=new SPGlobalTable(this,0,3);
                
       table.setAutoCreateRowSorter(true);
       table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
        
       // This explicit sorter replaces the one setAutoCreateRowSorter just made, and it is kept in
       // a field so applyFilter can set filters on it.
       rowSorter=new TableRowSorter(table.getModel());
       
       table.setRowSorter(rowSorter);
   
       TableColumnModel cm=table.getColumnModel();
       
          cm.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Symbol",Jalbevik.lang));
          cm.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("Description",Jalbevik.lang));
       
        cm.getColumn(0).setPreferredWidth((int)(200*scale));
        cm.getColumn(1).setPreferredWidth((int)(550*scale));
        
       // the third column holds the available field codes and stays hidden
       table.removeColumn(cm.getColumn(2));

       table.setRowHeight(table.getRowHeight()+(int)(5*scale));

       table.setDefaultRenderer(String.class,new WrapTableCellRenderer());

                table.setRowSelectionAllowed(true);
                
                table.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
     
       // In single-interval mode getSelectedRow returns the first selected view row, which is the
       // row every helper reads.
       table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
     
       // In the dark style the table itself is also transparent, matching the transparent default
       // set in the constructor.
       if(CColor.style.equals("Dark")){
       table.setBackground(new Color(0,0,0,0));
       }

        // Each listener below receives this panel, so it can reach the current table, sorter and
        // controls through the shared fields.
        table.addMouseListener(new SPGlobalReleaseAdapter(this));

        table.addKeyListener(new SPGlobalFilterKeyAdapter(this));

        JScrollPane scrollPane=new JScrollPane(table);

        scrollPane.setBounds(0,0,(int)(800*scale),(int)(650*scale));

       table.addMouseMotionListener(new SPGlobalMotionRepaintListener(this));

     table.getModel().addTableModelListener(new RepaintTableListener(this));

      table.getTableHeader().addMouseMotionListener(new RepaintMouseMotionListener2(this));

   table.getTableHeader().addMouseListener(new SPGlobalMouseRepaintAdapter(this));

       table.addPropertyChangeListener(new SPGlobalPropertyRepaintListener(this));
       
       scrollPane.getHorizontalScrollBar().addMouseListener(new SPGlobalMouseRepaintListener(this));
       
       scrollPane.getViewport().addMouseMotionListener(new SPGlobalMouseMotionRepaintListener(this));

       scrollPane.getViewport().addFocusListener(new SPGlobalFocusRepaintListener(this));

       scrollPane.getViewport().addChangeListener(new SPGlobalChangeRepaintListener(this));

      scrollPane.getHorizontalScrollBar().addAdjustmentListener(new SPGlobalScrollRepaintListener(this));	

      JScrollBar bar=scrollPane.getHorizontalScrollBar();

      bar.addAdjustmentListener(new SPGlobalAdjustmentRepaintListener(this));	

      // Without this the table would end at its last row, leaving the empty viewport area below it
      // unpainted and unable to take clicks.
      table.setFillsViewportHeight(true);

        return scrollPane;
        
    }
      
    // maps a field's display name to its one-letter code
    static String toFieldCode(String field){

        // Inverse of the mapping in updateFieldList: "Previous-Day Open Interest" gives "e", and
        // an unknown name such as "zz" passes through as "zz", so raw codes shown by
        // updateFieldList round-trip unchanged.
        String fieldCode;

        if(field.equals("Close")){
            fieldCode="c";
        }else if(field.equals("High")){
            fieldCode="h";
        }else if(field.equals("Low")){
            fieldCode="l";
        }else if(field.equals("Index")){
            fieldCode="u";
        }else if(field.equals("Open")){
            fieldCode="o";
        }else if(field.equals("Bid")){
            fieldCode="b";
        }else if(field.equals("Ask")){
            fieldCode="a";
        }else if(field.equals("Previous-Day Open Interest")){
            fieldCode="e";
        }else if(field.equals("Volume")){
            fieldCode="w";
        }else if(field.equals("Mean")){
            fieldCode="m";
        }else{
            fieldCode=field;
        }

        return fieldCode;

    }

    // writes the selected symbol as a formula at the caret
    static void insertSelectedSymbol(FrmSPGlobal global){

        // Needs a selected row; getValueAt uses view indices, so the row as currently sorted and
        // filtered is the one read.
        StyledDocument doc=global.textPane.getStyledDocument();

        // Column 1 is the description, so a row described as "Brent Dated" sets the name to
        // "Platts Brent Dated".
        global.nameField.setText("Platts "+global.table.getValueAt(global.table.getSelectedRow(),1).toString());

        try{
            // With symbol XYZ and field "Close" selected, curve mode inserts
            // plattsgetcurve("XYZ","c") at the caret, and otherwise plattsgetdata("XYZ","c").
            if(global.curveMode){
                doc.insertString(global.textPane.getCaretPosition(),
                        "plattsgetcurve(\""+global.table.getValueAt(global.table.getSelectedRow(),0)+"\",\""
                        +toFieldCode(global.fieldCombo.getSelectedItem().toString())+"\")",null);
                // Returning here keeps the data formula from also being inserted after the curve
                // formula.
                return;
            }
            doc.insertString(global.textPane.getCaretPosition(),
                    "plattsgetdata(\""+global.table.getValueAt(global.table.getSelectedRow(),0)+"\",\""
                    +toFieldCode(global.fieldCombo.getSelectedItem().toString())+"\")",null);
        }catch(BadLocationException e){
            // A caret position outside the document only prints the stack trace; nothing is
            // inserted, but nameField has already been set.
            e.printStackTrace();
        }

    }

    static void search(FrmSPGlobal global){

        // The label and bar hidden by the constructor become visible for the duration of the
        // lookup.
        global.searchingLabel.setVisible(true);
        global.progressBar.setVisible(true);

        ProgressPanel progressPanel=new ProgressPanel(global.progressBar);
        progressPanel.start();

        global.progressBar.setValue(0);

        // The old scroll pane is removed and a new table built, so earlier results, selection and
        // filter are discarded before the lookup fills the new table.
        global.gradientPane.remove(global.tablePane);
        global.tablePane=global.createTable();
        global.gradientPane.add(global.tablePane);

        String text=global.searchField.getText().toString();

        // The lookup gets the new table plus the progress widgets and both flags, so it works on
        // the table that was just built.
        SPGlobalSymbolLookup lookup=new SPGlobalSymbolLookup(text,global.table,progressPanel,global.searchingLabel,
                global.progressBar,global.subscribedCheckBox.isSelected(),global.curveMode);
        lookup.start();

    }

    // fills the field list from the codes of the selected symbol
    static void updateFieldList(FrmSPGlobal global){

        // With no rows there is nothing to read, and the combo keeps its previous items.
        if(global.table.getRowCount()>0){

            // Column 2 exists only in the model, and sorting or filtering can reorder view rows,
            // so the view index must be converted first.
            int modelRow=global.table.convertRowIndexToModel(global.table.getSelectedRow());

            // The limit -1 keeps trailing empty strings: "c:h:m" gives Close, High and Mean, while
            // "c:h:" also adds an empty item.
            String[] codes=global.table.getModel().getValueAt(modelRow,2).toString().split("\\:",-1);

            // Clearing first keeps fields from a previously selected symbol from piling up in the
            // list.
            global.fieldCombo.removeAllItems();

            for(int i=0;i<=codes.length-1;i++){

                String code=codes[i];
                String fieldName;

                if(code.equals("c")){
                    fieldName="Close";
                }else if(code.equals("h")){
                    fieldName="High";
                }else if(code.equals("l")){
                    fieldName="Low";
                }else if(code.equals("u")){
                    fieldName="Index";
                }else if(code.equals("o")){
                    fieldName="Open";
                }else if(code.equals("b")){
                    fieldName="Bid";
                }else if(code.equals("a")){
                    fieldName="Ask";
                }else if(code.equals("e")){
                    fieldName="Previous-Day Open Interest";
                }else if(code.equals("w")){
                    fieldName="Volume";
                }else if(code.equals("m")){
                    fieldName="Mean";
                }else{
                    // Codes without a display name are shown as they are, and toFieldCode sends
                    // them back unchanged.
                    fieldName=code;
                }

                global.fieldCombo.addItem(fieldName);
            }
        }

    }

    /**
     * Keeps rows whose model column 0 or 1 contains a case-insensitive regex match of text, so
     * "br.nt" matches "Brent".
     */
    static void applyFilter(FrmSPGlobal global, String text){

        ArrayList<RowFilter<Object,Object>> filters=new ArrayList<>(2);

        // The text is compiled as a regular expression, so an unbalanced input such as "(" throws
        // and the method returns, leaving the current filter in place.
        try{
            filters.add(RowFilter.regexFilter("(?i)"+text,0));
            filters.add(RowFilter.regexFilter("(?i)"+text,1));
        }catch(PatternSyntaxException e){
            return;
        }

        RowFilter<Object,Object> filter=RowFilter.orFilter(filters);

        // When searchText is empty, every row is shown again whatever was passed as text.
        if(global.searchText.equals("")){
            global.rowSorter.setRowFilter(null);
            return;
        }

        global.rowSorter.setRowFilter(filter);

    }

    /**
     * Draws cells like the default renderer but never with a focus outline.
     */
    public class TableCellRenderer extends DefaultTableCellRenderer {

        public TableCellRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(
                    JTable table, Object obj, boolean isSelected, 
                    boolean hasFocus, int row, int column){
            // The superclass sets the text, colours and border first; the border is then
            // overwritten with noFocusBorder, so a focused cell looks the same as any other.
            super.getTableCellRendererComponent(table, obj, isSelected, hasFocus,
                    row, column);

            setBorder(noFocusBorder);

            return this;

        }

    }
    
}
