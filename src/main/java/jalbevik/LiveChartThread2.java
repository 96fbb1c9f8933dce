/*
 * Sends a dashboard's series data and styling lists to Desktop.setLiveChart under the "Live" kind,
 * with no axis labels, from a background thread.
 */
package jalbevik;

import java.io.Serializable;
import java.util.Vector;

final class LiveChartThread2 extends Thread {
	private final DashBoard board;

	LiveChartThread2(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void run() {
		// The same packed vector is sent once per series, so a board with three series makes three
		// identical setLiveChart calls; with no series, nothing is sent.
		for (int strIndex = 0; strIndex <= this.board.seriesData.size() - 1; strIndex++) {
			Vector<Serializable> serData2 = new Vector<Serializable>();
			serData2.add((Serializable) this.board.seriesData);
			serData2.add(null);
			serData2.add((Serializable) this.board.seriesColors);
			serData2.add((Serializable) this.board.seriesWidths);
			serData2.add((Serializable) this.board.seriesLabels);
			serData2.add((Serializable) this.board.axisIndexes);
			serData2.add((Serializable) this.board.analysisSpecs);
			serData2.add((Serializable) this.board.annotationLists);
			Desktop.setLiveChart(this.board.dashBoardId, this.board.chartHeight, "Live", serData2, (String) null, (String) null,
								 this.board.label, true);
        }
    }
}
