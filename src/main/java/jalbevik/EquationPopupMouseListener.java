/*
 * On mouse release, resets the builder's caret markers, refreshes buttons and bracket colours,
 * caches any selected text and opens the add popup on a right click. On press, it updates the
 * latest caret history entry.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EquationPopupMouseListener extends MouseAdapter {
	private FrmChartFormulaBuilder builder;
	EquationPopupMouseListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
    public final void mouseReleased(MouseEvent evt)
    {
		builder.repaintPanes();
    	builder.finalcaret=0;
    	builder.initialcaret=0;
    	builder.selectButtons(builder.txtPaneEquation);
    	builder.colorBrackets(builder.txtPaneEquation);
    	// Text is cached only for a non-empty selection, so a plain click keeps the previous
    	// txtsel.
    	if(builder.txtPaneEquation.getSelectionStart()!=(builder.txtPaneEquation.getSelectionEnd())) {
    		builder.txtsel = builder.txtPaneEquation.getSelectedText();
    	}
    		if(evt.getButton()==MouseEvent.BUTTON3)
			{
				builder.addPopup.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		builder.repaintPanes();
    }
    public final void mousePressed(MouseEvent evt)
    {
		builder.repaintPanes();
    	// The latest entry is overwritten rather than appended, so the list length stays the same.
    	// The list must already hold at least one entry.
    	builder.caretHistory.set((builder.caretHistory.size()-1),(Integer)(builder.txtPaneEquation.getCaretPosition()));
		builder.repaintPanes();
 }
    public final void mouseExited(MouseEvent evt)
    {
		builder.repaintPanes();
    }
}
