/*
 * Repaints the builder form's panes for each mouse motion event on the watched component, whether
 * dragged or moved. The event's coordinates and modifiers are not used.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class BuilderMouseTrackListener implements MouseMotionListener {

	private FrmChartFormulaBuilder form;

	BuilderMouseTrackListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

    /**
	 * 鼠标拖动事件
	 */

	public final void mouseDragged(MouseEvent e) {
		form.repaintPanes();
	}

	/**
	 * 鼠标移动事件
	 */

	public final void mouseMoved(MouseEvent e) {
		form.repaintPanes();
	}
}
