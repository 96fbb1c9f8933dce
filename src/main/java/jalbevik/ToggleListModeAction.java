/*
 * Menu handler that switches to list view when the first chart parameter is List and otherwise
 * rebuilds the chart, then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleListModeAction implements ActionListener {

	private DashBoard board;

	ToggleListModeAction(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {

		// chartParams must hold at least one entry.
		if (this.board.chartParams.get(0).equals("List")) {
			this.board.switchtoList();
		} else {
			this.board.makeRemakeChart();
		}

		this.board.busy = false;

	}

}
