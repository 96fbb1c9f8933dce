/*
 * Menu action that runs DashBoard.clearAll on its board and then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAction implements ActionListener {
	private DashBoard board;

	ClearAction(DashBoard board) {
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.clearAll(board);
		board.busy = false;
	}
}
