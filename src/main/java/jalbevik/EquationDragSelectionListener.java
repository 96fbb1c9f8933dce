/*
 * While the mouse drags, stores the document offset under the pointer as the builder's final caret
 * and refreshes the builder's buttons. Plain mouse movement only repaints.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EquationDragSelectionListener extends MouseAdapter
{
	private FrmChartFormulaBuilder builder;
	EquationDragSelectionListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
    public final void mouseDragged(MouseEvent evt)
    {
		builder.repaintPanes();
    	builder.ctrlv=false;
    	Point loc = new Point();
        // The event point is shifted by the pane's location in its parent before viewToModel maps
        // it to a document offset.
        loc.setLocation((double)evt.getPoint().getX()-builder.txtPaneEquation.getLocation().getX(),(double)evt.getPoint().getY()-builder.txtPaneEquation.getLocation().getY());
        builder.finalcaret = builder.txtPaneEquation.viewToModel(loc);
        builder.selectButtons(builder.txtPaneEquation);
        builder.repaintPanes();
    }
    public final void mouseMoved(MouseEvent evt)
    {
		builder.repaintPanes();
    }
}
