/*
 * Repaints the builder form's panes on each of the five MouseListener callbacks. Pointer motion is
 * not reported to this listener.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class BuilderMouseListener3 implements MouseListener {
	private FrmChartFormulaBuilder form;

	BuilderMouseListener3(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	/**
	 * A click arrives after its press and release, so one click repaints three times through this
	 * listener.
	 */
	@Override
	public final void mouseClicked(MouseEvent e) {
		form.repaintPanes();
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
		form.repaintPanes();
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		form.repaintPanes();
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		form.repaintPanes();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		form.repaintPanes();
	}
}
