/*
 * Redraws the chart's panes through repaintPanes both when the watched component gains focus and
 * when it loses focus. The event's details are not read.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class SeriesChartFocusListener2 implements FocusListener {
		private FrmSeriesChart chart;

		SeriesChartFocusListener2(final FrmSeriesChart chart) {
			this.chart = chart;
		}

		@Override
		public final void focusGained(final FocusEvent event) {
			this.chart.repaintPanes();
		}

		@Override
		public final void focusLost(final FocusEvent event) {
			this.chart.repaintPanes();
		}
	}
