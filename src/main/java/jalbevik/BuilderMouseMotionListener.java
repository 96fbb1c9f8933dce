/*
 * Repaints the formula builder's panes on every mouse drag and every mouse move, so the panes are
 * redrawn continuously while the pointer travels.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class BuilderMouseMotionListener implements MouseMotionListener {
	private FrmChartFormulaBuilder builder;

	BuilderMouseMotionListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void mouseDragged(MouseEvent evt) {
		this.builder.repaintPanes();
	}

	@Override
	public final void mouseMoved(MouseEvent evt) {
		this.builder.repaintPanes();
	}
}
