/*
 * Menu handler that passes -1 to selectGraphedSeries instead of the zero-based index
 * SelectSeriesAction2 sends, then clears the board's busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSeriesAction implements ActionListener {

	private DashBoard board;

	ClearSeriesAction(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {

		this.board.selectGraphedSeries(-1);

		this.board.busy = false;

	}

}
