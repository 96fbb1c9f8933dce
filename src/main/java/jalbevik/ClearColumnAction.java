/*
 * Menu handler that clears the graphed column by passing -1 to selectGraphedColumn, then clears
 * the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearColumnAction implements ActionListener {

	private DashBoard board;

	ClearColumnAction(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {

		this.board.selectGraphedColumn(-1);

		this.board.busy = false;

	}

}
