/*
 * Redraws a dashboard's chart on a background thread. It packs the board's series data and styling
 * lists into one vector and passes that to Desktop.setChart under the "Series" kind, together with
 * the board's axis labels, date, range and averaging settings.
 */
package jalbevik;

import java.io.Serializable;
import java.util.Vector;

final class ChartRefreshThread extends Thread {
	private final DashBoard board;

	ChartRefreshThread(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void run() {
		Vector<Serializable> serData2 = new Vector<Serializable>();
		serData2.add((Serializable) this.board.seriesData);
		// Index 1 stays null so that each later list keeps its fixed position, from colors at 2 to
		// annotations at 7.
		serData2.add(null);
		serData2.add((Serializable) this.board.seriesColors);
		serData2.add((Serializable) this.board.seriesWidths);
		serData2.add((Serializable) this.board.seriesLabels);
		serData2.add((Serializable) this.board.axisIndexes);
		serData2.add((Serializable) this.board.analysisSpecs);
		serData2.add((Serializable) this.board.annotationLists);
		Desktop.setChart(this.board.dashBoardId, this.board.chartHeight, "Series", serData2, this.board.xLabel, this.board.yLabel,
						 this.board.label, this.board.shortDates,
						 this.board.autoRange, this.board.decimals, this.board.endDate2, this.board.averageMode, true);
	}
}
