/*
 * Redraws the chart's panes on every table model event, whether rows were inserted, deleted or
 * updated, without inspecting the event.
 */
package jalbevik;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class SeriesChartModelListener implements TableModelListener {
		private FrmSeriesChart chart;

		SeriesChartModelListener(final FrmSeriesChart chart) {
			this.chart = chart;
		}

		@Override
		public final void tableChanged(final TableModelEvent e) {
			this.chart.repaintPanes();
		}
	}
