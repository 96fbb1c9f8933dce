/*
 * Handles keystrokes in the equation pane. Ctrl+C, Ctrl+X, Ctrl+V, Ctrl+A, Delete and F9 go to
 * static builder operations. Ctrl+Z restores an earlier equation from the history lists, Escape
 * clears the copy vector, and any other key records an undo snapshot. Panes are repainted before
 * and after each press. On release, the cached selection, buttons and bracket colours are
 * refreshed.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

final class EquationKeyShortcutListener extends KeyAdapter
{
	private FrmChartFormulaBuilder builder;
	EquationKeyShortcutListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
    public final void keyPressed(KeyEvent evt) {
    	builder.repaintPanes();
        // Consuming the event stops the text pane's own copy binding from also running, because
        // key listeners see the event before key bindings do.
        if(evt.getKeyCode()== KeyEvent.VK_C && (evt.getModifiers() & KeyEvent.CTRL_MASK) != 0){
        	evt.consume();
        	FrmChartFormulaBuilder.copySelection(builder);
        }
        else if(evt.getKeyCode()== KeyEvent.VK_X && (evt.getModifiers() & KeyEvent.CTRL_MASK) != 0){
        	evt.consume();
        	FrmChartFormulaBuilder.cutSelection(builder);

        }
        else if(evt.getKeyCode()== KeyEvent.VK_Z && (evt.getModifiers() & KeyEvent.CTRL_MASK) != 0){
        	// Undo shows the second-to-last history entry with its caret, then drops the last
        	// entry. With history [a, ab, abc], the pane shows ab and the history becomes [a, ab].
        	// If the lookups throw, for example with a single entry, the exception is swallowed
        	// and nothing changes.
        	if (builder.equationHistory.size()>0) {
        		try {
        			String previousEqua = (String) builder.equationHistory.get(builder.equationHistory.size()-2);
        			int previousCaret = (Integer) builder.caretHistory.get(builder.equationHistory.size()-2);
        			builder.txtPaneEquation.setText("");
        			builder.setEquationText(previousEqua,"");
        			builder.equationHistory.remove(builder.equationHistory.size()-1);
        			try {
        				builder.txtPaneEquation.setCaretPosition(previousCaret);
        			} catch (Exception e1) {}
        		}catch (Exception e2) {}
        	}
        }
        else if(evt.getKeyCode()== KeyEvent.VK_DELETE) {
        	// With a selection, the default delete is suppressed so that only deleteSelection
        	// removes text. Without one, the event passes through and the pane also applies its
        	// usual delete.
        	if (builder.txtPaneEquation.getSelectionStart() < builder.txtPaneEquation.getSelectionEnd())
        		evt.consume();
        	FrmChartFormulaBuilder.deleteSelection(builder);
        }
        else if(evt.getKeyCode()== KeyEvent.VK_F9)
        {
        	String selection =builder.getSelectionString(builder.txtPaneEquation,builder.txtPaneEquation.getSelectionStart(),builder.txtPaneEquation.getSelectionEnd());
        	FrmChartFormulaBuilder.previewData(builder, selection);
        }
        else if (evt.getKeyCode()== KeyEvent.VK_V && (evt.getModifiers() & KeyEvent.CTRL_MASK) != 0)
        {
        	evt.consume();
    		FrmChartFormulaBuilder.pasteSelection(builder);
        }       
        else if(evt.getKeyCode()== KeyEvent.VK_A && (evt.getModifiers() & KeyEvent.CTRL_MASK) != 0)
        {
        	FrmChartFormulaBuilder.selectAllEquation(builder);
        }
        else if (evt.getKeyCode()== KeyEvent.VK_ESCAPE)
        {
        	evt.consume();
        	builder.veccopy = new Vector<String>();
        }
        else      
		{
    		// For keys without a shortcut, the snapshot is taken before the pane applies the
    		// keystroke, and only when the text differs from the latest entry, so a key that
    		// changes nothing adds no duplicate. The history must already hold one entry.
    		String s =  (String) builder.equationHistory.get((builder.equationHistory.size()-1));
    		if (!builder.getEquationString(builder.txtPaneEquation).equals(s)) {
    			builder.equationHistory.add(builder.getEquationString(builder.txtPaneEquation));
    			builder.caretHistory.add(builder.txtPaneEquation.getCaretPosition());
    		}
		}
        builder.repaintPanes();
			
		
    }
    public final void keyReleased(KeyEvent evt)
    {
    	builder.repaintPanes();
    	// getSelectedText returns null when nothing is selected, so txtsel is cleared rather than
    	// left stale.
    	builder.txtsel=builder.txtPaneEquation.getSelectedText();
    	builder.selectButtons(builder.txtPaneEquation);
    	builder.colorBrackets(builder.txtPaneEquation);
    	builder.repaintPanes();
    }
}
