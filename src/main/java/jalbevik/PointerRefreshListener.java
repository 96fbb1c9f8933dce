/*
 * Repaints the builder's panes on every mouse move and drag over the watched component, with or
 * without a button held.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class PointerRefreshListener implements MouseMotionListener {

	private FrmChartFormulaBuilder builder;

	PointerRefreshListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void mouseDragged(MouseEvent mouseevent) {
		builder.repaintPanes();
	}

	public final void mouseMoved(MouseEvent mouseevent) {
		builder.repaintPanes();
	}
	
}
