/*
 * Refreshes the board's chart on each action event, and clears the busy flag only afterwards.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction3 implements ActionListener {

	private DashBoard board;

	RefreshAction3(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		board.refreshChart();
		board.busy = false;
	}

}
