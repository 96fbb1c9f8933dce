/*
 * Repaints the builder form's panes on every ChangeEvent and ignores the event's contents. It
 * holds no state beyond the form reference.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BuilderChangeListener3 implements ChangeListener {
	private FrmChartFormulaBuilder form;

	BuilderChangeListener3(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void stateChanged(ChangeEvent e) {
		form.repaintPanes();
	}
}
