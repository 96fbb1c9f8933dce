/*
 * Repaints the formula builder's panes on every scrollbar adjustment, including each intermediate
 * value while the thumb is dragged.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ScrollAdjustmentListener implements AdjustmentListener {
	private FrmChartFormulaBuilder builder;
	ScrollAdjustmentListener(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
	public final void adjustmentValueChanged(AdjustmentEvent e) {
		builder.repaintPanes();
	}
}
