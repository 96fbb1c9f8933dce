/*
 * Menu handler that reloads the board's data through reloadData and then clears the board's busy
 * flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction4 implements ActionListener {

	private DashBoard board;

	RefreshAction4(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {

		this.board.reloadData();

		this.board.busy = false;

	}

}
