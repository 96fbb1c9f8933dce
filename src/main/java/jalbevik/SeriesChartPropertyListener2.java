/*
 * Redraws the chart's panes on every property change from its source, whatever the property name
 * or its old and new values.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class SeriesChartPropertyListener2 implements PropertyChangeListener {
		private FrmSeriesChart chart;

		SeriesChartPropertyListener2(final FrmSeriesChart chart) {
			this.chart = chart;
		}

		@Override
		public final void propertyChange(final PropertyChangeEvent e) {
			this.chart.repaintPanes();
		}
	}
