/*
 * Action for a SecondaryMenuMouseListener item. It shows the chart at the stored index, passes the
 * board's dashBoardId and chartHeight to Desktop.closeChart, then clears busy.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryMenuItemCloseListener implements ActionListener {
	private SecondaryMenuMouseListener menu;
	private final int index;

	SecondaryMenuItemCloseListener(SecondaryMenuMouseListener parent, int idx) {
		this.menu = parent;
		this.index = idx;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.showChartAt(this.menu.board, this.index);
		Desktop.closeChart(this.menu.board.dashBoardId,
				this.menu.board.chartHeight);
		this.menu.board.busy = false;
	}
}
