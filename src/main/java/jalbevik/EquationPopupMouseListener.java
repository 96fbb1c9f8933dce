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
		builder.updateState();
    	builder.finalcaret=0;
    	builder.initialcaret=0;
    	builder.selectButtons(builder.txtPaneEquation);
    	builder.colorBrackets(builder.txtPaneEquation);
    	if(builder.txtPaneEquation.getSelectionStart()!=(builder.txtPaneEquation.getSelectionEnd())) {
    		builder.txtsel = builder.txtPaneEquation.getSelectedText();
    	}
    		if(evt.getButton()==MouseEvent.BUTTON3)
			{
				builder.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		builder.updateState();
    }
    public final void mousePressed(MouseEvent evt)
    {
		builder.updateState();
    	builder.caretHistory.set((builder.caretHistory.size()-1),(Integer)(builder.txtPaneEquation.getCaretPosition()));
		builder.updateState();
 }
    public final void mouseExited(MouseEvent evt)
    {
		builder.updateState();
    }
}
