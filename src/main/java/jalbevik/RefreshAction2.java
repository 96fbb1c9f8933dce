/*
 * Action that deletes the selected annotation when one is selected. Otherwise it refreshes the
 * subplot only while an item is hovered or subplotIndex2 is above zero. busy is cleared in every
 * case.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction2 implements ActionListener {
	private DashBoard board;

	RefreshAction2(DashBoard board) {
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {
		if (board.annotationSelected) {
			DashBoard.deleteSelectedAnnotation(board);
		} else if (board.hoveringItem || board.subplotIndex2 > 0) {
			DashBoard.refreshSubplot(board);
		}
		board.busy = false;
	}
}
