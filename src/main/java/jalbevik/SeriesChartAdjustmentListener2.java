package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

// Repaints the gradient panes of the series chart while the formula table scrolls
final class SeriesChartAdjustmentListener2 implements AdjustmentListener {

	private FrmSeriesChart chart;

	SeriesChartAdjustmentListener2(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void adjustmentValueChanged(AdjustmentEvent event) {
		this.chart.repaintPanes();
	}
}
