/*
 * Menu action that shows the chart at a fixed index on the handler's board, passes the board's
 * dashBoardId and chartHeight to Desktop.closeChart, then clears the busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartCloseIntAction implements ActionListener {
	private final int idx;
	private ChartMouseHandler parent;

	ChartCloseIntAction(ChartMouseHandler parent, int idx) {
		this.parent = parent;
		this.idx = idx;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.showChartAt(parent.board, idx);
		Desktop.closeChart(parent.board.dashBoardId, parent.board.chartHeight);
		parent.board.busy = false;
	}
}
