/*
 * Triggers a repaint of the formula builder's panes on every adjustment event, such as a moved
 * scrollbar, without inspecting the event.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class BuilderScrollbarListener implements AdjustmentListener {
	private FrmChartFormulaBuilder builder;

	BuilderScrollbarListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void adjustmentValueChanged(AdjustmentEvent arg0) {
		this.builder.repaintPanes();
	}
}
