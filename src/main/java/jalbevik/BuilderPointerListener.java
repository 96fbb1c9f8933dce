/*
 * Forwards both kinds of MouseMotionListener callback to the builder form's repaintPanes, so
 * pointer movement over the component keeps the panes refreshed.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class BuilderPointerListener implements MouseMotionListener {
	private FrmChartFormulaBuilder form;

	BuilderPointerListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void mouseDragged(MouseEvent arg0) {
		form.repaintPanes();
	}

	public final void mouseMoved(MouseEvent arg0) {
		form.repaintPanes();
	}
}
