/*
 * Repaints the formula builder's panes each time a scrollbar or other adjustable reports a value
 * change; the new value is ignored.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class BuilderScrollListener implements AdjustmentListener {
	private FrmChartFormulaBuilder builder;

	BuilderScrollListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void adjustmentValueChanged(AdjustmentEvent arg0) {
		this.builder.repaintPanes();
	}
}
