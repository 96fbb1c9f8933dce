/*
 * Does the same steps as ChartCloseIntAction but reaches the board through a ChartMouseHandler3:
 * it shows the chart at the stored index, calls Desktop.closeChart, then clears busy.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartCloseMenuAction implements ActionListener {
	private final int idx;
	private ChartMouseHandler3 parent;

	ChartCloseMenuAction(ChartMouseHandler3 parent, int idx) {
		this.parent = parent;
		this.idx = idx;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.showChartAt(parent.board, idx);
		Desktop.closeChart(parent.board.dashBoardId, parent.board.chartHeight);
		parent.board.busy = false;
	}
}
