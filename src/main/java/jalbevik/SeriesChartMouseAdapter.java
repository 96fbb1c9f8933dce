/*
 * Redraws the chart's panes on mouse press, click and release. On a release with the right button
 * (BUTTON3) it also opens the series table popup at the event's position, after requesting the
 * repaint.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// for context menu
	final class SeriesChartMouseAdapter extends MouseAdapter {
		private FrmSeriesChart chart;

		SeriesChartMouseAdapter(final FrmSeriesChart chart) {
			super();
			this.chart = chart;
		}

		@Override
		public final void mouseReleased(final MouseEvent event) {
			this.chart.repaintPanes();
			if (event.getButton() == MouseEvent.BUTTON3)
				FrmSeriesChart.showSeriesTablePopup(this.chart, event);
		}

		@Override
		public final void mousePressed(final MouseEvent event) {
			this.chart.repaintPanes();
		}

		@Override
		public final void mouseClicked(final MouseEvent event) {
			this.chart.repaintPanes();
		}
	}
