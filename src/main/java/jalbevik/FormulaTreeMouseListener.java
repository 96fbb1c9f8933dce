/*
 * Handles a press in the formula tree. A double click on a leaf inserts its function name at the
 * equation caret, and every press renders the selected node's tooltip into a separate description
 * pane. The tooltip comes from the FileStore stored as the node's user object.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class FormulaTreeMouseListener extends MouseAdapter {
	private FrmChartFormulaBuilder builder;
	private final JTextPane pane;
	FormulaTreeMouseListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder, JTextPane p) {
		builder = ofrmChartFormulaBuilder;
		pane = p;
	}
    public final void mousePressed(MouseEvent arg0) {
        builder.repaintPanes();
    	TreePath selPath = builder.formulaTree.getSelectionPath();
        // Reads the tree's current selection, so a selection must exist by the time the press is
        // handled.
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();
        FileStore store = (FileStore) selectedNode.getUserObject();
        String toolTip = store.info.toolTip;

        if (arg0.getClickCount() == 2 && selectedNode.isLeaf()) {
            String functionName = selectedNode.toString();                
            // Keeps the text before "::", then its last "|"-separated segment. For example, a
            // label "Math|Trig|sin::angle" yields "sin".
            String[] parsedString = functionName.split("\\:\\:", -1);
            functionName = parsedString[0];
            parsedString = functionName.split("\\|",-1);
            functionName = parsedString[parsedString.length-1];
            StyledDocument doc = builder.txtPaneEquation.getStyledDocument();
         
			try {
				// The name is inserted at the caret with no attributes and does not replace any
				// selected text.
				doc.insertString(builder.txtPaneEquation.getCaretPosition(), functionName, null);
			} catch (BadLocationException e) {
				e.printStackTrace();
			}

        }  

        // The part after the first "::" is split into lines on carriage returns. It must contain
        // at least one, because element 1 is read unconditionally. Insertion failures below are
        // ignored.
        if (toolTip.indexOf("::")!=-1) {
        	pane.setText("");
        	String[] parsedString = toolTip.split("\\:\\:", -1);
        	String description = parsedString[1];
        	parsedString = description.split("\r",-1);
        	
			StyledDocument doc = pane.getStyledDocument();
			
			System.out.println(toolTip);
			
			// Insert Bold
			String title1 = parsedString[0];
			SimpleAttributeSet attrs = new SimpleAttributeSet();
			attrs.addAttribute(StyleConstants.CharacterConstants.Bold, Boolean.TRUE);
			try {
				doc.insertString(doc.getLength(), title1, attrs);
			} catch (BadLocationException e) {
			}
			String extra = "\n";
			try {
				doc.insertString(doc.getLength(), extra, attrs);
			} catch (BadLocationException e) {
			}
			// Insert non-Bold
			attrs.addAttribute(StyleConstants.CharacterConstants.Bold, Boolean.FALSE);
			String title2 = parsedString[1];
			try {
				doc.insertString(doc.getLength(), title2, attrs);
			} catch (BadLocationException e) {
			}
			extra = "\n";
			try {
				doc.insertString(doc.getLength(), extra, attrs);
			} catch (BadLocationException e) {
			}
			attrs.addAttribute(StyleConstants.CharacterConstants.Italic, Boolean.TRUE);
			// Insert remaining items
			for (int i = 2; i <= parsedString.length-1; i++) {
				String text = parsedString[i];
				try {
					doc.insertString(doc.getLength(), text, attrs);
				} catch (BadLocationException e) {
				}
				extra = "\n";
				try {
					doc.insertString(doc.getLength(), extra, attrs);
				} catch (BadLocationException e) {
				}
			}

         	
        	
        }  else  
        	pane.setText("");  	
			builder.repaintPanes();
     } 
    public final void mouseReleased(MouseEvent e) {
        builder.repaintPanes();
     }


}
