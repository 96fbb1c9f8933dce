/*
 * Calls repaintPanes on the chart for each ChangeEvent it receives, so any source it is registered
 * on triggers a redraw of the panes.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SeriesChartChangeListener2 implements ChangeListener {
		private FrmSeriesChart chart;

		SeriesChartChangeListener2(final FrmSeriesChart chart) {
			this.chart = chart;
		}

		@Override
		public final void stateChanged(final ChangeEvent event) {
			this.chart.repaintPanes();
		}
	}
