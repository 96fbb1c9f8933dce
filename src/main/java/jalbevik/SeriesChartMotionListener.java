/*
 * Redraws the chart's panes on every mouse move and every drag over the watched component, so
 * repaintPanes runs as often as motion events arrive.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class SeriesChartMotionListener implements MouseMotionListener {
		private FrmSeriesChart chart;

		SeriesChartMotionListener(final FrmSeriesChart chart) {
			this.chart = chart;
		}

		@Override
		public final void mouseDragged(final MouseEvent event) {
			this.chart.repaintPanes();
		}

		@Override
		public final void mouseMoved(final MouseEvent event) {
			this.chart.repaintPanes();
		}
	}
