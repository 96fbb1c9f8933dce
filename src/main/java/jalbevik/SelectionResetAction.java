/*
 * On each action event, clears the board's selection only if an annotation is selected, then
 * clears the busy flag in either case.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionResetAction implements ActionListener {

	private DashBoard board;

	SelectionResetAction(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {

		if (board.annotationSelected) {
			board.clearSelection();
		} // End if
		
		board.busy = false;
	}

}
