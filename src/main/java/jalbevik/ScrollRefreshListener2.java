/*
 * Repaints the builder's panes whenever the watched scroll bar changes value; nothing in the
 * adjustment event is read.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ScrollRefreshListener2 implements AdjustmentListener {

	private FrmChartFormulaBuilder builder;

	ScrollRefreshListener2(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
		builder.repaintPanes();
	}
	
}
