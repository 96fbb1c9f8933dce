/*
 * A Swing table cell editor that shows a cell's formula in one shared JTextPane, with each symbol
 * token embedded as a toggle button, and turns the pane back into a plain string.
 * getTableCellEditorComponent loads the cell. For column 0, loadEquation splits the formula into
 * literal text and symbol tokens and inserts each token through appendNewButton, then
 * colorBrackets tints parentheses by depth; other columns get plain text. getCellEditorValue
 * rebuilds the string with getEquationString. Menu and editing actions share the caret, selection
 * and copy fields below, and the pane's listeners are attached once, on the first column-0 edit.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class WrapTableCellEditor implements TableCellEditor {
    /**
     * Holds, for each row index, a list of per-column preferred heights; adjustRowHeight pads it
     * with zeros and sets the row to its largest entry.
     */
    private List rowHeights=new ArrayList();
    /**
     * Each column-0 load appends the rebuilt equation string here and the caret position to
     * caretHistory, so the two lists grow in step.
     */
    List textHistory=new ArrayList();
    List caretHistory=new ArrayList();
    JTextPane editorPane=new JTextPane();
    private JScrollPane scrollPane;
    /**
     * Scale factor read once per editor; it multiplies every font size, the button margins, the
     * pane bounds and the preview dialog size.
     */
    float widthscalepre=CommonMethods.getScale();
    /**
     * Last cut or copied selection, as the same button objects plus one-character strings;
     * pasteSelection replays it whenever it is non-empty.
     */
    public Vector veccopy=new Vector();
    /**
     * Keeps the column-0 listeners, popups and transfer handler from being added again, because
     * every edit reuses the same editorPane.
     */
    private boolean listenersAdded=false;
    /**
     * Passed to the field lookup in editSymbol and to previewData; getTableCellEditorComponent
     * recomputes it from column 3 when the model has at least four columns.
     */
    public boolean curve=false;
    public String curvedate;
    /**
     * cutSelection and copySelection capture veccopy only when this is non-empty.
     */
    public String txtsel="";
    /**
     * Together with finalcaret, the range selectButtons highlights; the two may be in either
     * order, and both being 0 means the pane's own selection is used instead.
     */
    public int initialcaret=0;
    public int finalcaret=0;
    /**
     * Document offset of the button that editSymbol reads and edits.
     */
    public int buttoncaret=0;
    public int pendingRow;
    public boolean ctrlv=false;
    public boolean ctrlc=false;
    /**
     * Column of the cell being edited: 0 gets the equation view, 2 gets a double-click listener,
     * and any other column is plain text.
     */
    public int selectedcol=-1;
    private int selectedRow = -1;
    private boolean simpleMode = false;
    /**
     * Holds the CellEditorListeners that fireEditingStopped and fireEditingCanceled notify.
     */
    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Both popups are replaced by new instances in setupComponents; symbolPopup gets the symbol
     * items and formulaPopup the plain-text items.
     */
    JPopupMenu formulaPopup=new JPopupMenu();
    JPopupMenu symbolPopup=new JPopupMenu();
    /**
     * setupComponents replaces most of these items with new instances before fonts and action
     * listeners are attached, so only those later instances are wired.
     */
    private javax.swing.JMenuItem addBloombergItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Add Bloomberg Symbol",Jalbevik.lang));
    private javax.swing.JMenuItem addRefinitivItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Add Refinitiv Workspace Symbol",Jalbevik.lang));
    private javax.swing.JMenuItem addZemaItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Add Zema Marketplace Symbol",Jalbevik.lang));
    private javax.swing.JMenuItem addClipperItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Add ClipperData Trend",Jalbevik.lang));
    private javax.swing.JMenuItem addShareExcelItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Add ShareExcel Trend",Jalbevik.lang));
    javax.swing.JMenuItem editSymbolItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Edit Symbol",Jalbevik.lang));
    javax.swing.JMenuItem editFormulaItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Edit Formula",Jalbevik.lang));
    private javax.swing.JMenuItem previewDataItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
    private javax.swing.JMenuItem cutItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Cut",Jalbevik.lang));
    private javax.swing.JMenuItem copyItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Copy",Jalbevik.lang));
    private javax.swing.JMenuItem pasteItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Paste",Jalbevik.lang));
    private javax.swing.JMenuItem deleteItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
    private javax.swing.JMenuItem selectAllItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Select All",Jalbevik.lang));
    private javax.swing.JMenuItem previewFormulaItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
    private javax.swing.JMenuItem createFormulaItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Create Formula",Jalbevik.lang));
    private javax.swing.JMenuItem cutButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Cut",Jalbevik.lang));
    private javax.swing.JMenuItem copyButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Copy",Jalbevik.lang));
    private javax.swing.JMenuItem pasteButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Paste",Jalbevik.lang));
    private javax.swing.JMenuItem deleteButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
    private javax.swing.JMenuItem selectAllButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Select All",Jalbevik.lang));
    private javax.swing.JMenuItem previewButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
    private javax.swing.JMenuItem renamePathItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Rename Path",Jalbevik.lang));
    private javax.swing.JMenuItem deleteSymbolItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
    private JTable table;
    
 /**
  * Stores the mode, table and curve settings, then builds the components; the curve and curvedate
  * values reach editSymbol's field lookup and previewData.
  */
 public WrapTableCellEditor(boolean simpleMode,boolean curve,String curvedate,JTable table){
        new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Edit Formula",Jalbevik.lang));
        new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Remove Formula",Jalbevik.lang));
        this.simpleMode = simpleMode;
        this.table=table;
        this.curve=curve;
        this.curvedate=curvedate;
        setupComponents();
    }    
    
 /**
  * Same as the other constructor, but curve stays false and curvedate stays null until
  * getTableCellEditorComponent reads column 3.
  */
 public WrapTableCellEditor(boolean simpleMode,JTable table){
        new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Edit Formula",Jalbevik.lang));
        new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Remove Formula",Jalbevik.lang));
        this.simpleMode = simpleMode;
        this.table=table;
        setupComponents();
    }  


    
 /**
  * Builds the pane, its scroll pane and both popups, sets scaled fonts, and binds each menu item
  * to its own listener class constructed with this editor.
  */
 private void setupComponents()
	{
  // The menu items are constructed between a switch to "Metal" and a switch back to "Nimbus", so
  // they are created under the first setting and everything after under the second.
  CommonMethods.setLookFeel("Metal");
  
  addBloombergItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Add Bloomberg Symbol",Jalbevik.lang));
  addRefinitivItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Add Refinitiv Workspace Symbol",Jalbevik.lang));
  addZemaItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Add Zema Marketplace Symbol",Jalbevik.lang));
  addShareExcelItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Add ShareExcel Trend",Jalbevik.lang));
  editSymbolItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Edit Symbol",Jalbevik.lang));
  editFormulaItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Edit Formula",Jalbevik.lang));
  previewDataItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
  cutItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Cut",Jalbevik.lang));
  copyItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Copy",Jalbevik.lang));
  pasteItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Paste",Jalbevik.lang));
  deleteItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
  selectAllItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Select All",Jalbevik.lang));
  previewFormulaItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Preview Data",Jalbevik.lang));
  createFormulaItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Create Formula",Jalbevik.lang));
  cutButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Cut",Jalbevik.lang));
  copyButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Copy",Jalbevik.lang));
  pasteButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Paste",Jalbevik.lang));
  deleteButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Delete",Jalbevik.lang));
  selectAllButtonItem=new javax.swing.JMenuItem(SQLiteAPI.getTranslate("Select All",Jalbevik.lang));
  
  CommonMethods.setLookFeel("Nimbus");
  
  // Installed before any text or buttons go in, because changing the editor kit gives the pane a
  // new document.
  editorPane.setEditorKit(new CustomStyledEditorKit());
  // The pane is non-opaque; its background comes from the Nimbus backgroundPainter overrides set
  // in addCellEditorListener and getTableCellEditorComponent.
  editorPane.setOpaque(false);
  
  // This scroll pane, not the text pane, is the component handed to the table for every edited
  // cell.
  scrollPane = new JScrollPane(editorPane);
  scrollPane.setBorder(BorderFactory.createEmptyBorder());
  
  formulaPopup=new JPopupMenu();
  symbolPopup=new JPopupMenu();
  
  // These look-and-feel defaults are global, so they affect every panel and menu item created
  // afterwards, not only this editor's.
  UIManager.getLookAndFeelDefaults().put("Panel.background",CColor.colorBG2);
  UIManager.getLookAndFeelDefaults().put("MenuItem.background",CColor.colorBG2);
  
  UIManager.getLookAndFeelDefaults().put("MenuItem.foreground", CColor.colorFG);
	
  symbolPopup.setFont(CommonMethods.resizeFont(new Font("Segoe UI", Font.PLAIN, 16), widthscalepre));
  formulaPopup.setFont(CommonMethods.resizeFont(new Font("Segoe UI", Font.PLAIN, 16), widthscalepre));
              
    // Symbol-related entries first, then the text-editing entries below a separator.
    symbolPopup.add(editSymbolItem);
    symbolPopup.add(editFormulaItem);
    symbolPopup.add(previewDataItem);     
    symbolPopup.addSeparator();
    symbolPopup.add(cutItem);
    symbolPopup.add(copyItem);
    symbolPopup.add(pasteItem);
    symbolPopup.add(deleteItem);
    symbolPopup.add(selectAllItem);
    
    // The formula popup begins with a separator, then its preview and create entries, then the
    // text-editing entries.
    formulaPopup.addSeparator();
    formulaPopup.add(previewFormulaItem);   
    formulaPopup.add(createFormulaItem);
    formulaPopup.addSeparator();
    formulaPopup.add(cutButtonItem);
    formulaPopup.add(copyButtonItem);
    formulaPopup.add(pasteButtonItem);
    formulaPopup.add(deleteButtonItem);
    formulaPopup.add(selectAllButtonItem);
                        
    previewFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre)); 
    createFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    cutButtonItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    copyButtonItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre)); 
    pasteButtonItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    deleteButtonItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre)); 
    selectAllButtonItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
	
    addBloombergItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre)); 
	addRefinitivItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
	addZemaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre)); 
    addShareExcelItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    editSymbolItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    editFormulaItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    previewDataItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    cutItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    copyItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    pasteItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    deleteItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    selectAllItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    previewButtonItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    renamePathItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));
    deleteSymbolItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), widthscalepre));

    
    // Each item gets a separate listener class built with a reference to this editor.
    addBloombergItem.addActionListener(new NoOpEditorActionListener(this));
    addRefinitivItem.addActionListener(new NoOpEditorListener(this));
    addZemaItem.addActionListener(new NoOpEditorListener2(this)); 
	addShareExcelItem.addActionListener(new NoOpEditorListener3(this));    
    addClipperItem.addActionListener(new NoOpEditorListener4(this));
    editSymbolItem.addActionListener(new EditSymbolAction2(this));
    editFormulaItem.addActionListener(new FormulaDetailsActionListener(this));
    previewDataItem.addActionListener(new SelectionActionListener(this));
    cutItem.addActionListener(new EditorActionListener(this));
    copyItem.addActionListener(new CopyMenuAction(this));
    pasteItem.addActionListener(new PasteMenuAction(this));
    deleteItem.addActionListener(new DeleteMenuAction(this));
    selectAllItem.addActionListener(new SelectAllMenuAction(this));
    previewFormulaItem.addActionListener(new InsertSelectionAction(this));
    createFormulaItem.addActionListener(new WrapInBracketsAction(this));
    cutButtonItem.addActionListener(new CutMenuAction(this));
    copyButtonItem.addActionListener(new CopyButtonAction(this));
    pasteButtonItem.addActionListener(new PasteButtonAction(this));
    deleteButtonItem.addActionListener(new DeleteButtonAction(this));
    selectAllButtonItem.addActionListener(new SelectAllButtonAction(this));
           
}  
    
    /**
     * Replays a vector from getEquationSelection at the caret: string elements are inserted as
     * text, and button elements are recreated as new orange buttons with the same text. An element
     * counts as a button when its class name contains JToggleButton, WrapTableCellEditor or
     * jalbevik; "class java.lang.String" contains none of these, so one-character strings go in as
     * text.
     */
    public void setEquationSelection(JComponent jcomp, Vector vect)
{
    JTextPane editorpane=(JTextPane) jcomp;

    for(int m=0;m<=vect.size()-1;m++)
     {
     
     if(!vect.elementAt(m).getClass().toString().contains("JToggleButton") && !vect.elementAt(m).getClass().toString().contains("WrapTableCellEditor") && !vect.elementAt(m).getClass().toString().contains("jalbevik"))  
     {
     editorpane.replaceSelection(vect.elementAt(m).toString());
     }
     else
     {
        appendNewButton(editorPane, (((JToggleButton) vect.elementAt(m)).getText()), Color.ORANGE);    
     }
     }
        
}
    
    
    /**
     * Maps bracket depth to a colour; each channel is reduced modulo 255, so it stays in 0..254.
     * Depth 1 gives (61, 129, 46), depth 2 gives (122, 172, 92), and depth 0 or below gives black.
     */
    private static Color bracketColor (int indentLevel)
{
    if (indentLevel > 0)
    {
        final int cBase = (indentLevel * 61) % 255;
        final int cMed = ( (indentLevel+2) * 43) % 255;
        final int cHigh = (indentLevel * 2 * 23) % 255;
        return new Color(cBase, cMed, cHigh);
    }
    else
        return Color.BLACK;
    
}
    
   /**
    * Colours every parenthesis by nesting depth and resets all other characters to the normal
    * foreground. '(' takes the colour of the current depth and then increments it, while ')'
    * decrements first, so each matching pair gets the same colour. In "((a))" offsets 0 and 4 use
    * depth 1 and offsets 1 and 3 use depth 2. A leading unmatched ')' drops to depth 0 and is
    * drawn black.
    */
   public void colorBrackets(JComponent jcomp)
    {
    
    // Starts at 1 so the outermost pair gets a colour rather than black.
    int quelBracket = 1;
    JTextPane editorpane=(JTextPane) jcomp;
    
    StyledDocument doc1= (StyledDocument) editorpane.getDocument();

    for(int m=0;m<=((JTextPane) jcomp).getDocument().getLength()-1;m++)
    {
    Element elem = doc1.getCharacterElement(m);
    
    AttributeSet as = elem.getAttributes();
    // embedded symbol buttons are left uncoloured
    if(!as.containsAttribute("$ename", "component"))
    {    
    String gettest="";
    try {
            gettest=editorpane.getText(m, 1);
        } catch (BadLocationException ex1) {
            ex1.printStackTrace();
        }
    
    // A fresh style is built for each character, so a bracket colour never carries over to the
    // next character.
    StyleContext sc = new StyleContext();
    Style style = sc.addStyle("Brackets", null);
    StyleConstants.setForeground(style,CColor.colorFG );
    StyleConstants.setBold(style, false);
    if (gettest.equals("("))
    {
        StyleConstants.setForeground(style, bracketColor(quelBracket));
        StyleConstants.setBold(style, true);
        quelBracket++;
    } else if (gettest.equals(")"))
    {
        quelBracket--;
        
        StyleConstants.setForeground(style, bracketColor(quelBracket));
        StyleConstants.setBold(style, true);
    }
        
    // replace=false merges the colour and bold into the existing attributes instead of discarding
    // them.
    doc1.setCharacterAttributes(m, 1, style, false);

    StyleConstants.setForeground(style, CColor.colorFG);
    StyleConstants.setBold(style, false);
   }
    }
    
}
    

    
    /**
     * Rebuilds the pane from a formula string. Tokens are either a whole bracketed run such as
     * "[My Sym]" (brackets included) or a run of letters, digits, '_', '.', apostrophes and
     * quotes. Function names, condition keywords, numbers and quoted text stay literal; every
     * other token becomes an orange button, suffixed with "." plus traceval when that is
     * non-empty. All insertion happens at the caret, which advances after each piece.
     */
    final void loadEquation(String s2, String traceval) { 
        StringBuilder builder = new StringBuilder();
        ArrayList taglist=new ArrayList();
        ArrayList startlist=new ArrayList();
        // Token offsets refer to the trimmed string, but when no token is found the untrimmed
        // input is set as is.
        String s1=s2.trim();
        String regexp = "\\[([^]]+)\\]|[\\p{L}\\p{Nd}_.'\\\"]+";
        Pattern daterange = Pattern.compile(regexp,Pattern.UNICODE_CHARACTER_CLASS);
        Matcher dateregexp = daterange.matcher(s1);
        String [] ops=WebServiceOps.getOpFunctions();
        String [] conditions={"if","else","then","end","and","or","is","not","null"};
        int count=0;

        // collect symbol tokens that are not functions, keywords, numbers or quoted text
        while(dateregexp.find()){
          // Tokens are lowercased before the lookup because contains compares exactly.
          if(!contains(ops,dateregexp.group().toLowerCase()) && !contains(conditions,dateregexp.group().toLowerCase()) && !isNumeric(dateregexp.group())){
        
            // count tracks quote marks seen so far. In "\"abc def\" x", token "\"abc makes count 1
            // and def\" makes it 2; both are skipped because they start or end with a quote, and x
            // is kept because count is even again.
            if(dateregexp.group().startsWith("\""))count++;
            if(dateregexp.group().endsWith("\""))count++;
      
            if(!dateregexp.group().startsWith("\"") && !dateregexp.group().endsWith("\"") && count%2==0){
                taglist.add(dateregexp.group());
                startlist.add(dateregexp.start());
            }
            }
        }
        if(taglist.isEmpty()) editorPane.setText(s2);
        else {
        // One token: the text before it, the button, then the rest of the string.
        if(taglist.size()==1){
         String tagtext="";
         if(traceval.equals("")){
            tagtext=(String) taglist.get(0);
         }else tagtext=(String) taglist.get(0)+"."+traceval;
            
         int tagstar = (int) startlist.get(0);
         String text1=s1.substring(0,tagstar);
         String text2=s1.substring(tagstar+((String) taglist.get(0)).length(),s1.length());
         editorPane.replaceSelection(text1);
         appendNewButton(editorPane, tagtext, Color.ORANGE); 
         editorPane.replaceSelection(text2);
        } else{
        // Several tokens: the first pass also inserts the prefix, and each pass inserts its button
        // plus the text up to the next token, or to the end on the last pass. For "a+b*c" the
        // tokens sit at 0, 2 and 4, and the passes insert "" [a] "+", then [b] "*", then [c] "".
        for(int e=0;e<=taglist.size()-1;e++){
          int position=(int) startlist.get(e);
          String tagtext="";
          if(traceval.equals("")){tagtext=(String) taglist.get(e);} else tagtext=(String) taglist.get(e)+"."+traceval;
          if(e==0){
           int nextposition=(int) startlist.get(e+1);
           String text1=s1.substring(0,position);
           String text2=s1.substring(position+((String) taglist.get(e)).length(),nextposition);
           editorPane.replaceSelection(text1);
           appendNewButton(editorPane, tagtext, Color.ORANGE); 
           editorPane.replaceSelection(text2);
          } else if(e==taglist.size()-1){
           int lastposition=(int) startlist.get(e-1);
           String lasttag=(String) taglist.get(e-1);
           int tagpos=(int) startlist.get(e);
           String text3=s1.substring(tagpos+((String) taglist.get(e)).length(),s1.length());
           appendNewButton(editorPane, tagtext, Color.ORANGE); 
           editorPane.replaceSelection(text3);
        }else{
           int lastposition=(int) startlist.get(e-1);
           String lasttag=(String) taglist.get(e-1);
           int tagpos=(int) startlist.get(e);
           int nextposition=(int) startlist.get(e+1);
           String text4=s1.substring(tagpos+((String) taglist.get(e)).length(),nextposition);
           appendNewButton(editorPane, tagtext, Color.ORANGE); 
           editorPane.replaceSelection(text4);
        }
          
        }
       }
      }
   }
    
   /**
    * Creates a ToolTipToggleButton with the given text and inserts it at the caret with
    * insertComponent, which replaces any current selection. The resulting element carries the
    * "$ename"="component" attribute that the other methods test to tell buttons from text.
    */
   public void appendNewButton(JTextPane editorPane, String toTransfer, Color fgColor)
    {
        CommonMethods.setLookFeel("Metal");
        // Set while the "Metal" setting is active, before the button is constructed.
        UIManager.put("ToggleButton.select", new Color(57, 105, 255));
        Point point=new Point();


        JToggleButton newButton = new ToolTipToggleButton(this, toTransfer);

        newButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), widthscalepre));
        // Vertical alignment of the button within the text line when it is laid out as a component
        // view.
        newButton.setAlignmentY(0.85f);
        newButton.setOpaque(false);
        newButton.setFocusPainted(false);
        // The button never takes focus, so typing stays in the text pane.
        newButton.setFocusable(false);
        newButton.setForeground(fgColor);
        newButton.setTransferHandler(new ButtonExportTransferHandler(this));
        // Bottom and right margins scale with the factor; at 1.0 both are 10 pixels.
        newButton.setMargin(new java.awt.Insets(0,0,(int)(10f*widthscalepre),(int)(10f*widthscalepre)));
        newButton.setBorder(null);
        newButton.addMouseMotionListener(new ButtonDragListener2(this, editorPane));

        newButton.addMouseListener(new ButtonMouseListener(this, newButton, editorPane));
        // Static field set to the caret offset just before insertion, which is the offset the new
        // button will occupy.
        ButtonExportTransferHandler.selectionStart=editorPane.getCaret().getDot();
        
        
        editorPane.insertComponent(newButton);
        CommonMethods.setLookFeel("Nimbus");
    }
   
   /**
    * Marks each embedded button selected when its offset lies in [start, end) and unselected
    * otherwise. With initialcaret 5 and finalcaret 2, the range becomes 2..5, so buttons at
    * offsets 2, 3 and 4 are selected.
    */
   public void selectButtons(JComponent jcomp)
    {
     JTextPane editorpane=(JTextPane) jcomp;
     StyledDocument doc= (StyledDocument) editorpane.getDocument();
     int start=initialcaret;
     int end=finalcaret;
     
     if(start==0&&end==0){start=editorpane.getSelectionStart();end=editorpane.getSelectionEnd();}else{if(start>end){start=finalcaret;end=initialcaret;}}
     
    for(int m=0;m<=((JTextPane) jcomp).getDocument().getLength()-1;m++)
    {
    Element elem = doc.getCharacterElement(m);
    
    AttributeSet as = elem.getAttributes();
    if(as.containsAttribute("$ename", "component"))
    {
    if(m>=start&&m<=end-1)
    {
    ((JToggleButton) StyleConstants.getComponent((AttributeSet)as)).setSelected(true);
    ((JToggleButton) StyleConstants.getComponent((AttributeSet)as)).setForeground(Color.ORANGE);
    }
    else
    {
    ((JToggleButton) StyleConstants.getComponent((AttributeSet)as)).setSelected(false);
    ((JToggleButton) StyleConstants.getComponent((AttributeSet)as)).setForeground(Color.ORANGE);
    }
    }
    }
     
   }
   
   /**
    * Returns the selected range as a vector holding the embedded button objects themselves plus
    * one-character strings for text, in document order. An empty selection gives an empty vector.
    */
   public Vector getEquationSelection(JComponent jcomp)
{
    JTextPane editorpane=(JTextPane) jcomp;
    Vector vect=new Vector();
    String eqtext="";
    StyledDocument doc1= (StyledDocument) editorpane.getDocument();
    for(int m=editorpane.getSelectionStart();m<=editorpane.getSelectionEnd()-1;m++)
    {
    Element elem = doc1.getCharacterElement(m);
    
    AttributeSet as = elem.getAttributes();
    if(as.containsAttribute("$ename", "component"))
    {
    vect.add(((JToggleButton) StyleConstants.getComponent((AttributeSet)as)));
    eqtext+=((JToggleButton) StyleConstants.getComponent((AttributeSet)as)).getText();
    }
    else
    {            
        try {
            vect.add(editorpane.getText(m, 1));
            eqtext+=editorpane.getText(m, 1);
        } catch (BadLocationException ex) {
            ex.printStackTrace();
        }
    }
   }
   
 return vect;
}
   
   
 /**
  * Edits the button at buttoncaret. Its text is split at '.' into a tag and a field. With a field,
  * a ListSelect2 list offers fields to choose from: Bid, Ask and Value in simple mode, otherwise
  * web-service fields, falling back to SQLite fields when that list is empty. With no field, an
  * InputBox edits the raw text. A null result from either dialog leaves everything unchanged.
  */
 public void editSymbol()
 {
     String toptext="@|+";
     String btntxt="";
     StyledDocument doc= (StyledDocument) editorPane.getDocument();
     AttributeSet as = null;
     JToggleButton tetb=null;
     Element elem = doc.getCharacterElement(buttoncaret);
     
     as = elem.getAttributes();
     if(as.containsAttribute("$ename", "component"))
     {
         btntxt=((JToggleButton) StyleConstants.getComponent((AttributeSet)as)).getText();
         tetb=((JToggleButton) StyleConstants.getComponent((AttributeSet)as));
     } 
     
     // The -1 limit keeps trailing empty parts, so "CL1." yields a field part of "", while
     // "CL1.Bid" gives tag "CL1" and old field "Bid".
     String [] tagname=btntxt.split("\\.",-1);
     
     String tag=tagname[0];
     
     JDialog topFrame1=new JDialog();
     topFrame1.setName("serieschart");
                   
     if (tagname.length>1)
     {
         String oldopt=tagname[1];
         
         // With curve false and tag "CL1" the request is "false@|+cl1".
         String req=curve+toptext+tag.toLowerCase();
         
         String[] opstring;
         
         if(simpleMode){
             String[] opstring1 = {"Bid","Ask","Value"};
             opstring = opstring1;
         } else opstring=WebServiceOps.getOpField(req,false);
         String[] opstring2=SQLiteAPI.getOpField(curve,tag.toLowerCase());
         
         String selval;
         if(opstring.length==0) selval=new ListSelect2(topFrame1, MouseInfo.getPointerInfo().getLocation(), opstring2,  SQLiteAPI.getTranslate("Edit Symbol",Jalbevik.lang),tag, oldopt, " "+SQLiteAPI.getTranslate("Symbol Text",Jalbevik.lang), " "+SQLiteAPI.getTranslate("Select Field for Symbol",Jalbevik.lang)+"                               ").getSelectionValue();
         else selval=new ListSelect2(topFrame1, MouseInfo.getPointerInfo().getLocation(), opstring,  SQLiteAPI.getTranslate("Edit Symbol",Jalbevik.lang),tag, oldopt, " "+SQLiteAPI.getTranslate("Symbol Text",Jalbevik.lang), " "+SQLiteAPI.getTranslate("Select Field for Symbol",Jalbevik.lang)+"                               ").getSelectionValue();
         
         if(selval!=null)
         {
            tetb.setText(selval);
            
            if(simpleMode){
                String[] symprop=selval.split("\\.");
                
                // The chosen value is expected as tag.field; for "CL1.Ask" every "Bid" in column 1
                // of the selected row becomes "Ask".
                table.setValueAt(table.getValueAt(selectedRow, 1).toString().replace(oldopt, symprop[1]), selectedRow, 1);
            } 
         }
     }
     else
     {
         String selval=new InputBox(topFrame1, MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Edit Symbol",Jalbevik.lang),"",tag).getSelectionValue();
         if(selval!=null)
         {
            tetb.setText(selval);
            
            if(simpleMode)table.setValueAt(table.getValueAt(selectedRow, 1).toString(), selectedRow, 1);
         }
     }
    
}
    
    /**
     * Flattens the whole pane into a string, taking each button's text in place of its component.
     * A space goes between a button and a neighbouring word character (ASCII letter, digit, '_',
     * '.' or apostrophe) on either side, so "x"[A]"y" becomes "x A y" and loadEquation later
     * splits it into the same tokens rather than one run "xAy".
     */
    public String getEquationString(JComponent jcomp)
{
    JTextPane editorpane=(JTextPane) jcomp;
    String eqtext="";
    int notonly=0;
    int expand=0;
    StyledDocument doc1= (StyledDocument) editorpane.getDocument();
    // a space is inserted between a symbol button and adjacent word characters
    for(int m=0;m<=editorpane.getDocument().getLength()-1;m++)
    {
    Element elem = doc1.getCharacterElement(m);
    
    AttributeSet as = elem.getAttributes();
    if(as.containsAttribute("$ename", "component"))
    {
    if(notonly!=0)eqtext+=" "+((JToggleButton) StyleConstants.getComponent((AttributeSet)as)).getText();else
    eqtext+=((JToggleButton) StyleConstants.getComponent((AttributeSet)as)).getText();
    // expand marks that the previous element was a button; any text character clears it again.
    expand=1;
    }
    else
    {
        try {
            if(expand!=0&&editorpane.getText(m, 1).matches("[a-zA-Z0-9_.']+"))eqtext+=" "+editorpane.getText(m, 1);else eqtext+=editorpane.getText(m, 1);
            if(editorpane.getText(m, 1).matches("[a-zA-Z0-9_.']+")) notonly=1; else  notonly=0;
        } catch (BadLocationException ex) {
            ex.printStackTrace();
        }
        expand=0;
    }
   }
    
 return eqtext;
}
    
/**
 * Same walk as getEquationString over [start, end), but with no spaces inserted around buttons.
 */
public String getSelectionString(JComponent jcomp, int start, int end)
{
    JTextPane editorpane=(JTextPane) jcomp;
    String eqtext="";
    StyledDocument doc1= (StyledDocument) editorpane.getDocument();
    for(int m=start;m<=end-1;m++)
    {
    Element elem = doc1.getCharacterElement(m);
    
    AttributeSet as = elem.getAttributes();
    if(as.containsAttribute("$ename", "component"))
    {
    eqtext+=((JToggleButton) StyleConstants.getComponent((AttributeSet)as)).getText();
    }
    else
    {
        try {
            eqtext+=editorpane.getText(m, 1);
        } catch (BadLocationException ex) {
            ex.printStackTrace();
        }
    }
   }
    
 return eqtext;
}
    
   
   /**
    * Exact, case-sensitive match; an empty list gives false.
    */
   public static boolean contains(final String[] list, final String contained)
{
		
		for(final String candidate:list)
			if(contained.equals(candidate))
				return true;
		
		return false;
}
   
   /**
    * True when parseDouble accepts the token, otherwise when parseInt does. parseDouble also
    * accepts forms such as "1e5" and "NaN", so those tokens stay literal text in loadEquation
    * instead of becoming buttons.
    */
   public boolean isNumeric(String numer) {
    try {
        double exp = Double.parseDouble(numer);
    } catch (NumberFormatException e) {
        try {
            Integer ieal = Integer.valueOf(Integer.parseInt(numer));
        } catch (NumberFormatException f) {
            return false;
        }
    }
    return true;
}
   
/**
 * Sizes the pane to the column width with a large height, so its preferred height reflects the
 * wrapped content at that width. The row then takes the tallest height recorded for any of its
 * columns. If row 2 holds [40, 0, 75] and column 0 now needs 60, it becomes [60, 0, 75] and the
 * row height is 75.
 */
private void adjustRowHeight(JTable table, int rowIndex, int vColIndex) {
    TableColumn tableColumn = table.getTableHeader().getColumnModel().getColumn(vColIndex);
    int width = tableColumn.getWidth();
    editorPane.setSize(new Dimension(width, 1000)); 

    int calculatedHeight = (int) editorPane.getPreferredSize().height;

    while (rowHeights.size() <= rowIndex) {
        // The argument is an initial capacity, not a size; the loop below pads the list with zeros
        // up to the column.
        rowHeights.add(new ArrayList<Integer>(vColIndex));
    }

    List<Integer> list = (List<Integer>) rowHeights.get(rowIndex);

    while (list.size() <= vColIndex) {
        list.add(0);
    }
    
    list.set(vColIndex, calculatedHeight);

    int height = calculatedHeight;
    for (Integer h : list) {
        if (h > height) height = h;
    }

    // The height is only set when it differs, avoiding a needless relayout.
    if (table.getRowHeight(rowIndex) != height){
        table.setRowHeight(rowIndex, height);
    }
}
   
    /**
     * Besides registering the listener, each call installs a HighlightPainter background override
     * and a white foreground on the pane.
     */
    @Override
    public void addCellEditorListener(CellEditorListener l) {
        listenerList.add(CellEditorListener.class, l);
        UIDefaults defaults = new UIDefaults();  
        defaults.put("TextPane[Enabled].backgroundPainter", new HighlightPainter(this));
        editorPane.putClientProperty("Nimbus.Overrides", defaults);
        editorPane.putClientProperty("Nimbus.Overrides.InheritDefaults", true);
        editorPane.setForeground(Color.WHITE);

    }

    @Override
    public void cancelCellEditing() {
        fireEditingCanceled();
    }

    /**
     * The value written back is the flattened string, with each button contributing its text.
     */
    @Override
    public Object getCellEditorValue() {
        String cellValue=getEquationString(editorPane);
     return cellValue;   
    }

    /**
     * Editing starts only on a double click or F2; single clicks and other keys do not start it.
     */
    @Override
    public boolean isCellEditable(EventObject anEvent) {
    if ((anEvent) instanceof MouseEvent) {
    MouseEvent mouseEvent = (MouseEvent) anEvent;
    if (mouseEvent.getClickCount() >= 2) {
        return true;
    }
    }
    
    if ((anEvent) instanceof KeyEvent) {
    KeyEvent keyEvent = (KeyEvent) anEvent;
    if (keyEvent.getKeyCode() == KeyEvent.VK_F2) {
        return true;
    }
    }
    
        return false;
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(CellEditorListener.class, l);
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

    /**
     * Always reports success, with no validation of the edited text.
     */
    @Override
    public boolean stopCellEditing() {
    fireEditingStopped();
    return true;
    }
    
    /**
     * getListenerList alternates class objects and listeners; the instanceof test picks out the
     * listeners, which are notified in the order they were added.
     */
    protected void fireEditingStopped() {
        Object[] listeners = listenerList.getListenerList();
        for (int i=0; i<listeners.length; i++) {
            if (listeners[i] instanceof CellEditorListener) {
                ((CellEditorListener)listeners[i]).editingStopped(new ChangeEvent(this));
            }
        }
    }

    protected void fireEditingCanceled() {
        Object[] listeners = listenerList.getListenerList();
        for (int i=0; i<listeners.length; i++) {
            if (listeners[i] instanceof CellEditorListener) {
                ((CellEditorListener)listeners[i]).editingCanceled(new ChangeEvent(this));
            }
        }
    }

  
 /**
  * Prepares the shared pane for the given cell and returns the same scroll pane for every cell.
  */
 @Override   
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int colsel1) {
      // Even rows use (255,220,135) and odd rows white; the choice is passed to the ColorPainter
      // below.
      Color mygraytext = new Color(255, 220, 135);
      Color blus = Color.BLACK;
      Color contfgtxt = Color.WHITE;
      Color blcol = (row % 2 == 0) ? mygraytext : contfgtxt ;
      int roww=row % 2;
      Color greenforbg = blus;
      Color winbckg=new Color(57, 105, 138);
      
      
      
        selectedcol=colsel1;
        selectedRow = row;
        // curve is true exactly when column 3 of the row holds a non-null, non-empty value.
        if (table.getModel().getColumnCount()>=4){
        if (table.getModel().getValueAt(row, 3)!=null && !table.getModel().getValueAt(row, 3).equals(""))curve=true; else curve=false;
        }
        
        // Every mouse motion listener currently on the table is removed each time an editor is
        // requested.
        MouseMotionListener[] mottold;
        mottold=table.getMouseMotionListeners();
        for(int h=0;h<=mottold.length-1;h++)
        {
            table.removeMouseMotionListener(mottold[h]); 
        }        

        
        // Replaces the HighlightPainter override from addCellEditorListener with a ColorPainter
        // for this cell's selection state and row colour.
        UIDefaults defaults = new UIDefaults();  
        defaults.put("TextPane[Enabled].backgroundPainter", new ColorPainter(this, isSelected, contfgtxt, blcol, greenforbg));
        editorPane.setFont(CommonMethods.resizeFont(new Font("SansSerif", Font.PLAIN, 14),widthscalepre));
        editorPane.putClientProperty("Nimbus.Overrides", defaults);
        editorPane.putClientProperty("Nimbus.Overrides.InheritDefaults", true);
        editorPane.setSelectionColor(new Color(153,55,55));

        // Column 0 expects a non-null value: the pane is cleared, reloaded as buttons and text,
        // recorded in the history lists, and bracket-coloured.
        if(selectedcol==0)
        {
         String str=value.toString();
         editorPane.setText("");
         loadEquation(str,""); 
         textHistory.add(getEquationString(editorPane));
         caretHistory.add(editorPane.getCaretPosition());
        colorBrackets(editorPane);

        } else
        if(value!=null || selectedcol!=2)
        {
        editorPane.setText(value==null?"":value.toString());
        editorPane.setForeground(contfgtxt);
        }
        
        // Column 2 swaps any earlier DoubleClickListener for one bound to the current value, so
        // only one stays attached. On the first column-0 edit, popups, key, mouse and drag
        // listeners and the transfer handler are added once.
        if (selectedcol==2) {for(java.awt.event.MouseListener ml:editorPane.getMouseListeners()) if(ml instanceof DoubleClickListener) editorPane.removeMouseListener(ml); editorPane.addMouseListener(new DoubleClickListener(this, value));}else if(selectedcol==0&&!listenersAdded){
        listenersAdded=true;    
        scrollPane.add(formulaPopup);
        editorPane.add(symbolPopup);


        editorPane.addKeyListener(new EditorKeyListener(this));
        editorPane.addMouseMotionListener(new CaretDragListener(this));
        editorPane.addMouseListener(new PopupReleaseListener(this));

        
       // At scale 1.0 the pane bounds are 530 by 650 pixels.
       editorPane.setBounds(0, 0, (int)(530f*widthscalepre), (int)(650f*widthscalepre)); 
      
       editorPane.setDragEnabled(true);
        editorPane.setTransferHandler(new TextPaneTransferHandler(this));
        editorPane.addMouseMotionListener(new TextPaneDragListener(this)); 
        
     }
        editorPane.setForeground(contfgtxt);
        // Runs after the content is loaded, so the measured height matches what the cell now
        // shows.
        adjustRowHeight(table, row, selectedcol);

        return scrollPane;
        
  }

    /**
     * Flag "t" turns on the curve option; the formula dialog opens at the mouse pointer on a new
     * JDialog.
     */
    void createFormula(String name, String formula, String source, String flag) {
        boolean curveFlag=false;
        JDialog topFrame=new JDialog();
        if(flag.equals("t"))curveFlag=true;
        new FrmCreateFormula(topFrame, null, MouseInfo.getPointerInfo().getLocation(), name, formula, source, curveFlag);
    }

    /**
     * Opens a preview table for the symbol at the pointer, 220 pixels square at scale 1.0, using
     * this editor's curve and curvedate.
     */
    void previewData(String name) {
        JDialog topFrame=new JDialog();
        topFrame.setName("formulabuilder");
        System.out.println("name="+name);
        new TableBox(topFrame, MouseInfo.getPointerInfo().getLocation(), (int)(220f*widthscalepre), (int)(220f*widthscalepre), name, curve, curvedate, "Preview");
    }

    /**
     * The selection is always removed, but veccopy is refreshed only when txtsel is non-empty;
     * nothing goes to the system clipboard here.
     */
    void cutSelection() {
        if(!txtsel.equals("")){
            veccopy=getEquationSelection(editorPane);
        }
        editorPane.replaceSelection("");
        ctrlc=true;
    }

    /**
     * Fills both the internal vector, which keeps the buttons, and the system clipboard, which
     * gets plain text with each button's text inlined.
     */
    void copySelection() {
        if(!txtsel.equals("")){
            veccopy=getEquationSelection(editorPane);
            ClipBoard.setClipboard(getSelectionString(editorPane, editorPane.getSelectionStart(), editorPane.getSelectionEnd()));
        }
        ctrlc=true;
    }

    /**
     * The internal vector takes priority whenever it is non-empty, so the system clipboard is read
     * only when no internal copy is held.
     */
    void pasteSelection() {
        if(veccopy.size()!=0){
            setEquationSelection(editorPane, veccopy);
        } else {
            // plain clipboard text is re-parsed so symbols become buttons
            editorPane.replaceSelection(ClipBoard.getClipboard());
            // The whole document, not just the pasted part, is flattened and reloaded, so the
            // caret ends after the last inserted piece.
            String eqtext=getEquationString(editorPane);
            editorPane.setText("");
            loadEquation(eqtext,"");
        }
        ctrlv=true;
    }

    /**
     * Removes the selected text and buttons without touching veccopy or the clipboard.
     */
    void deleteSelection() {
        editorPane.replaceSelection("");
    }

    /**
     * selectButtons then highlights buttons using initialcaret and finalcaret if either is
     * non-zero, and otherwise using the full selection just made.
     */
    void selectAllText() {
        editorPane.selectAll();
        selectButtons(editorPane);
    }
}
