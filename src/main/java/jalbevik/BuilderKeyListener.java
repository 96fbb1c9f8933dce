/*
 * Repaints the builder form's panes on every key event. A character key raises pressed, typed and
 * released events, so one keystroke causes three repaints.
 */
package jalbevik;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class BuilderKeyListener implements KeyListener {
	private FrmChartFormulaBuilder form;

	BuilderKeyListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void keyPressed(KeyEvent e) {
		form.repaintPanes();
	}

	public final void keyReleased(KeyEvent e) {
		form.repaintPanes();
	}

	public final void keyTyped(KeyEvent e) {
		form.repaintPanes();
	}
}
