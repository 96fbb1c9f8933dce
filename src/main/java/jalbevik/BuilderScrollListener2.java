/*
 * Calls the builder form's repaintPanes on every AdjustmentEvent, including each value change
 * while a scroll thumb is being dragged.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class BuilderScrollListener2 implements AdjustmentListener {
	private FrmChartFormulaBuilder form;

	BuilderScrollListener2(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void adjustmentValueChanged(AdjustmentEvent e) {
		form.repaintPanes();
	}
}
