/*
 * Tracks mouse drags in the equation pane. It stores the document offset under the pointer as the
 * final caret and refreshes the builder's buttons. While text is selected, it also records a caret
 * value in TextPaneTransferHandler.caret.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class EquationMotionListener extends MouseMotionAdapter
{
	private FrmChartFormulaBuilder builder;
	EquationMotionListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
    public final void mouseDragged(MouseEvent evt)
    {
		builder.repaintPanes();
    	builder.ctrlv=false;
    	Point loc = new Point();
        // The event point is offset by the pane's location before viewToModel turns it into a
        // document offset.
        loc.setLocation((double)evt.getPoint().getX()-builder.txtPaneEquation.getLocation().getX(),(double)evt.getPoint().getY()-builder.txtPaneEquation.getLocation().getY());
        builder.finalcaret = builder.txtPaneEquation.viewToModel(loc);
        builder.selectButtons(builder.txtPaneEquation);
        if(builder.txtsel!=null && !builder.txtsel.equals("")) {
        	// The stored value is always the selection end. With selection 4..9 and caret 4 it is
        	// 4 + 9 - 4 = 9, and with the caret at 9 it is 9 directly.
        	if (builder.txtPaneEquation.getCaretPosition()==builder.txtPaneEquation.getSelectionStart())
        		TextPaneTransferHandler.caret = builder.txtPaneEquation.getCaretPosition()+builder.txtPaneEquation.getSelectionEnd()-builder.txtPaneEquation.getSelectionStart();
        	else TextPaneTransferHandler.caret = builder.txtPaneEquation.getCaretPosition();
        }
        builder.repaintPanes();
    }
    public final void mouseMoved(MouseEvent evt)
    {
		builder.repaintPanes();
    }
}
