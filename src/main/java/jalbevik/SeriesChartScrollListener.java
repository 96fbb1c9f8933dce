/*
 * Works like the adjustment listener: each AdjustmentEvent from the scrollbar it is attached to
 * calls repaintPanes on the chart.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class SeriesChartScrollListener implements AdjustmentListener {
		private FrmSeriesChart chart;

		SeriesChartScrollListener(final FrmSeriesChart chart) {
			this.chart = chart;
		}

		@Override
		public final void adjustmentValueChanged(final AdjustmentEvent event) {
			this.chart.repaintPanes();
		}
	}
