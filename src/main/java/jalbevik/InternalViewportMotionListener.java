/*
 * Calls the formula builder's repaintPanes on every drag and every move of the mouse over the
 * component this listener is added to.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class InternalViewportMotionListener implements MouseMotionListener {

	private FrmChartFormulaBuilder form;

	InternalViewportMotionListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void mouseDragged(MouseEvent e) {
		form.repaintPanes();
	}

	public final void mouseMoved(MouseEvent e) {
		form.repaintPanes();
	}
}
