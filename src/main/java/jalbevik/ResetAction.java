/*
 * Action that calls DashBoard.resetView on its board and then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAction implements ActionListener {
	private DashBoard board;

	ResetAction(DashBoard board) {
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.resetView(board);
		board.busy = false;
	}
}
