/*
 * Repaints the formula builder's panes on each of the five mouse events (click, enter, exit, press
 * and release) and ignores the event details.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Every handler makes the same single call, so one registration keeps the panes redrawn through a
 * whole press, release and click sequence.
 */
final class BuilderMouseListener implements MouseListener {
	private FrmChartFormulaBuilder builder;

	BuilderMouseListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void mouseClicked(MouseEvent arg0) {
		this.builder.repaintPanes();
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) {
		this.builder.repaintPanes();
	}

	@Override
	public final void mouseExited(MouseEvent arg0) {
		this.builder.repaintPanes();
	}

	@Override
	public final void mousePressed(MouseEvent arg0) {
		this.builder.repaintPanes();
	}

	@Override
	public final void mouseReleased(MouseEvent arg0) {
		this.builder.repaintPanes();
	}
}
