/*
 * Repaints the builder form's panes whenever the watched component gains or loses focus. The event
 * itself is ignored.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class BuilderFocusListener2 implements FocusListener {
	private FrmChartFormulaBuilder form;

	BuilderFocusListener2(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void focusGained(FocusEvent e) {
		form.repaintPanes();
	}

	public final void focusLost(FocusEvent e) {
		form.repaintPanes();
	}
}
