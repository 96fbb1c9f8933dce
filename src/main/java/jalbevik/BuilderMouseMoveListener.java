/*
 * Refreshes the builder form's panes on every drag and every plain move. Neither handler reads the
 * event's coordinates.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class BuilderMouseMoveListener implements MouseMotionListener {
	private FrmChartFormulaBuilder form;

	BuilderMouseMoveListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void mouseDragged(MouseEvent arg0) {
		form.repaintPanes();
	}

	public final void mouseMoved(MouseEvent e) {
		form.repaintPanes();
	}
}
