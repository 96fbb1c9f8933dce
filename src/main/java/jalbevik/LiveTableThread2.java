/*
 * Sends a dashboard's series data to Desktop.setLiveTable under the "List" kind, with the board's
 * label and changeCount, once per series; an empty board sends nothing.
 */
package jalbevik;

import java.io.Serializable;
import java.util.Vector;

final class LiveTableThread2 extends Thread {
	private final DashBoard board;

	LiveTableThread2(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void run() {
		for (int strIndex = 0; strIndex <= this.board.seriesData.size() - 1; strIndex++) {
			Vector<Serializable> serData2 = new Vector<Serializable>();
			serData2.add((Serializable) this.board.seriesData);
			serData2.add(null);
			Desktop.setLiveTable(this.board.dashBoardId, this.board.chartHeight, "List", serData2, this.board.label, true,
								 this.board.changeCount);
        }
    }
}
