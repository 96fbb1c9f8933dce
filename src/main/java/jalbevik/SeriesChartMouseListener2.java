package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Redraws the chart's panes for each of the five mouse events: click, enter, exit, press and
 * release. One ordinary click therefore calls repaintPanes three times, through press, release and
 * click.
 */
final class SeriesChartMouseListener2 implements MouseListener {
		private FrmSeriesChart chart;

		SeriesChartMouseListener2(final FrmSeriesChart chart) {
			this.chart = chart;
		}

		@Override
		public final void mouseClicked(final MouseEvent event) {
			this.chart.repaintPanes();
		}

		@Override
		public final void mouseEntered(final MouseEvent event) {
			this.chart.repaintPanes();
		}

		@Override
		public final void mouseExited(final MouseEvent event) {
			this.chart.repaintPanes();
		}

		@Override
		public final void mousePressed(final MouseEvent event) {
			this.chart.repaintPanes();
		}

		@Override
		public final void mouseReleased(final MouseEvent event) {
			this.chart.repaintPanes();
		}
	}
