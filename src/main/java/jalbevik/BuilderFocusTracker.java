/*
 * Calls the builder form's repaintPanes on both focus gain and focus loss, so a focus change in
 * either direction refreshes the panes.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class BuilderFocusTracker implements FocusListener {
	private FrmChartFormulaBuilder form;

	BuilderFocusTracker(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void focusGained(FocusEvent e) {
		form.repaintPanes();
	}

	public final void focusLost(FocusEvent e) {
		form.repaintPanes();
	}
}
