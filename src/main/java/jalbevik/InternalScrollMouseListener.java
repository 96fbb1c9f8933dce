/*
 * Calls the formula builder's repaintPanes on every click, press, release, enter and exit of the
 * mouse over the component this listener is added to.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class InternalScrollMouseListener implements MouseListener {
	private FrmChartFormulaBuilder form;

	InternalScrollMouseListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void mouseClicked(MouseEvent e) {
		form.repaintPanes();
	}

	public final void mouseEntered(MouseEvent e) {
		form.repaintPanes();
	}

	public final void mouseExited(MouseEvent e) {
		form.repaintPanes();
	}

	public final void mousePressed(MouseEvent e) {
		form.repaintPanes();
	}

	public final void mouseReleased(MouseEvent e) {
		form.repaintPanes();
	}
}
