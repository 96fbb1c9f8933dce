/*
 * Repaints the formula builder's panes on each of the five MouseListener callbacks: click, enter,
 * exit, press and release. Motion and drag events belong to a separate listener interface, so they
 * never cause a repaint through this class.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class BuilderMouseListener2 implements MouseListener {
	private FrmChartFormulaBuilder builder;
	BuilderMouseListener2(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		builder.repaintPanes();
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		builder.repaintPanes();
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		builder.repaintPanes();
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		builder.repaintPanes();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		builder.repaintPanes();
	}
	
}
