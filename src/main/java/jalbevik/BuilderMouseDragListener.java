/*
 * Repaints the builder form's panes on every mouse motion event, whether a button is held (drag)
 * or not (move).
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class BuilderMouseDragListener implements MouseMotionListener {
	private FrmChartFormulaBuilder form;

	BuilderMouseDragListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void mouseDragged(MouseEvent arg0) {
		form.repaintPanes();
	}

	public final void mouseMoved(MouseEvent e) {
		form.repaintPanes();
	}
}
