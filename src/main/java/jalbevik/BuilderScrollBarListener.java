/*
 * Repaints the builder form's panes each time an adjustable, such as a scroll bar, changes value.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class BuilderScrollBarListener implements AdjustmentListener {
	private FrmChartFormulaBuilder form;

	BuilderScrollBarListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void adjustmentValueChanged(AdjustmentEvent e) {
		form.repaintPanes();
	}
}
