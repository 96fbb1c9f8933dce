/*
 * Action that calls DashBoard.reloadData on its board and then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadAction2 implements ActionListener {
	private DashBoard board;

	ReloadAction2(DashBoard board) {
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.reloadData(board);
		board.busy = false;
	}
}
