/*
 * Repaints the formula builder's panes each time the equation scroll bar's value changes.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class EquationScrollbarListener implements AdjustmentListener {
	private FrmChartFormulaBuilder builder;

	EquationScrollbarListener(FrmChartFormulaBuilder builder) {
		this.builder = builder;
	}

	public final void adjustmentValueChanged(AdjustmentEvent event) {
		this.builder.repaintPanes();
	}
}
