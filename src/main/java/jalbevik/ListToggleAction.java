/*
 * Menu action that calls DashBoard.toggleListView unless chartParams element 0 is "List", in which
 * case it calls DashBoard.copySelection; busy is cleared either way.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListToggleAction implements ActionListener {
	private DashBoard board;

	ListToggleAction(DashBoard board) {
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		if (!((String) board.chartParams.get(0)).equals("List")) {
			DashBoard.toggleListView(board);
		} else {
			DashBoard.copySelection(board);
		}
		board.busy = false;
	}
}
