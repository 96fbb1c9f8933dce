/*
 * Maps keys in the series chart to table actions: Delete removes the selected rows, Ctrl+C copies
 * them, Ctrl+Down and Ctrl+Up move rows, and F9 previews the selected series.
 */
package jalbevik;

import java.awt.Event;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SeriesChartKeyAdapter extends KeyAdapter {
		private FrmSeriesChart chart;

		SeriesChartKeyAdapter(final FrmSeriesChart chart) {
			super();
			this.chart = chart;
		}

		@Override
		public final void keyPressed(final KeyEvent event) {
			// Every key press and release repaints the panes, including keys that trigger no
			// action.
			this.chart.repaintPanes();
			if (event.getKeyCode() == KeyEvent.VK_DELETE
					&& FrmSeriesChart.seriesTable.getSelectedRow() != -1)
				FrmSeriesChart.removeSelectedRows(this.chart);
			else if (event.getKeyCode() == KeyEvent.VK_C
					&& (event.getModifiers() & Event.CTRL_MASK) != 0)
				FrmSeriesChart.copySelectedRows(this.chart);
			else if (event.getKeyCode() == KeyEvent.VK_DOWN
					&& (event.getModifiers() & Event.CTRL_MASK) != 0)
				FrmSeriesChart.moveRowsDown(this.chart);
			else if (event.getKeyCode() == KeyEvent.VK_UP
					&& (event.getModifiers() & Event.CTRL_MASK) != 0)
				FrmSeriesChart.moveRowsUp(this.chart);
			else if (event.getKeyCode() == KeyEvent.VK_F9
					&& FrmSeriesChart.seriesTable.getSelectedRow() != -1) {
				// JTable returns the first selected row here, and its column 0 value is passed on
				// as the series shortcut.
				final String seriesShortcut = FrmSeriesChart.seriesTable
						.getValueAt(FrmSeriesChart.seriesTable.getSelectedRow(),
								0).toString();
				FrmSeriesChart.previewData(this.chart, seriesShortcut);
			}
		}

		@Override
		public final void keyReleased(final KeyEvent event) {
			this.chart.repaintPanes();
		}
	}
