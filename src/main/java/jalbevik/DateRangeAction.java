/*
 * Menu action that passes elements 0 and 3 of the board's current series entry to
 * DashBoard.applyDateRange, then clears the busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class DateRangeAction implements ActionListener {
	private DashBoard board;

	DateRangeAction(DashBoard board) {
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		// The boolean argument is true exactly when element 3 is a non-empty string; both branches
		// pass the same two strings.
		if (!((String) ((ArrayList) board.seriesData
				.get(board.datasetIndex)).get(3)).equals("")) {
			DashBoard.applyDateRange(board,
					(String) ((ArrayList) board.seriesData
							.get(board.datasetIndex)).get(0), true,
					(String) ((ArrayList) board.seriesData
							.get(board.datasetIndex)).get(3));
		} else {
			DashBoard.applyDateRange(board,
					(String) ((ArrayList) board.seriesData
							.get(board.datasetIndex)).get(0), false,
					(String) ((ArrayList) board.seriesData
							.get(board.datasetIndex)).get(3));
		}

		board.busy = false;
	}
}
