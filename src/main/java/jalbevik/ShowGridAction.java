/*
 * Menu handler that calls the board's showGrid and then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowGridAction implements ActionListener {

	private DashBoard board;

	ShowGridAction(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {

		this.board.showGrid();

		this.board.busy = false;

	}

}
