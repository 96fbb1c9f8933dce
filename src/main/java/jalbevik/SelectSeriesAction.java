/*
 * Action that shows the chart at its stored index on the ChartMouseHandler3's board and then
 * clears the busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectSeriesAction implements ActionListener {
	private final int idx;
	private ChartMouseHandler3 parent;

	SelectSeriesAction(ChartMouseHandler3 parent, int idx) {
		this.parent = parent;
		this.idx = idx;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.showChartAt(parent.board, idx);
		parent.board.busy = false;
	}
}
