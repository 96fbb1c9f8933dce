/*
 * Thread that refreshes the dashboard chart by running a RefreshThread over the board's plot,
 * series and display settings and waiting for it. It then gives each series' range axis on the
 * second plot the first entry of the board's value list.
 */
package jalbevik;

import java.text.DecimalFormat;
import java.util.List;

import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Refresh
 *
 */
final class DashboardRefresher extends Thread {
	private final DashBoard board;

	DashboardRefresher(DashBoard dashboardparam) {
		this.board = dashboardparam;
	}
	
	@Override public final void run() {
		RefreshThread refreshthread = new RefreshThread(this.board, 
				this.board.combinedPlot, this.board.seriesData, 
				this.board.annotationPositions, this.board.analysisSpecs, 
				this.board.seriesWidths, this.board.seriesLabels, 
				this.board.seriesColors, this.board.axisIndexes, 
				CommonMethods.decodeDate(this.board.xLabel), 
				CommonMethods.decodeDate(this.board.yLabel), 
				this.board.shortDates, this.board.autoRange, 
				this.board.decimals, this.board.endDate2, 
				this.board.averageMode, true, ""); 
		refreshthread.start();
		try {
			// Joining means the axes below see the finished datasets; if interrupted, the trace is
			// printed and the loop still runs.
			refreshthread.join();
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		for (int j2 = 0; j2 <= this.board.seriesData.size() - 1; j2++) {
			TimeSeries timeseries = ((TimeSeriesCollection) 
					this.board.xyPlot2.getDataset(j2)).getSeries(0);
			((Double) timeseries.getDataItem(timeseries.getItemCount()-1).getValue()).doubleValue();
			// Any failure here, such as an axis of another type or an empty value list, is ignored
			// so later series are still handled.
			try {
				new DecimalFormat("###.###");
				RangeValueAxis rangevalueaxis = (RangeValueAxis) 
						this.board.xyPlot2.getRangeAxisForDataset(j2);
				@SuppressWarnings("unused")
				RangeValueAxis rangevalueaxis2 = rangevalueaxis;
				List<?> list = (List<?>) this.board.value.get(0);
				rangevalueaxis.values = list;
			}
			catch (Exception exception) {
			}
		}
	}
}
