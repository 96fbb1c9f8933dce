/*
 * Forwards every adjustment event from the Adjustable it is attached to to the chart's
 * repaintPanes, so the panes are redrawn on each value change.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class SeriesChartAdjustListener implements AdjustmentListener {
		private FrmSeriesChart chart;

		SeriesChartAdjustListener(final FrmSeriesChart chart) {
			this.chart = chart;
		}

		@Override
		public final void adjustmentValueChanged(final AdjustmentEvent event) {
			this.chart.repaintPanes();
		}
	}
