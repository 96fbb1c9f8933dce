/*
 * Adds a new row grouping to the dashboard spreadsheet when the action fires. Each grouping in
 * board.annotationLists is a list of strings holding start row, end row and a trailing "1". A
 * selection touching any existing grouping is refused with a translated message box; otherwise the
 * new range is appended and handed to the row header renderer. board.busy is reset on every exit
 * path, including the empty-selection return.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;

final class AddGroupingAction implements ActionListener {

	private DashBoard board;

	AddGroupingAction(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		DashBoard board = this.board;
		int[] selectedRows = board.spreadSheet.getSelectedRows();
		if (selectedRows.length == 0) {
			board.busy = false;
			return;
		}

		boolean overlap = false;

		for (int row = 0; row <= board.annotationLists.size() - 1; row++) {

			for (int rowx = 0; rowx <= selectedRows.length - 1; rowx++) {
				if (selectedRows[rowx] >= Integer.parseInt(board.annotationLists.get(row).get(0))
						&& selectedRows[rowx] <= Integer.parseInt(board.annotationLists.get(row).get(1))) {
					overlap = true;
					// Pushing row past the last index ends the outer loop too, since the break
					// only leaves the inner loop.
					row = board.annotationLists.size();
					break;
				}
			}
		}

		if (overlap == false) {

			ArrayList<String> tmpList = new ArrayList<String>();
			tmpList.add(String.valueOf(selectedRows[0]));
			// The range runs from the first to the last selected index, so gaps in a
			// non-contiguous selection fall inside the grouping.
			tmpList.add(String.valueOf(selectedRows[selectedRows.length - 1]));
			tmpList.add("1");
			board.annotationLists.add(tmpList);

			((RowHeaderRendererTss) board.rowHeader.getCellRenderer()).setgroup(board.annotationLists);
			// Old and new values differ, so listeners are notified and the header repaints with
			// the updated groups.
			board.rowHeader.firePropertyChange("cellRenderer", 0, 1);
		} else {
			new MsgBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(),
					SQLiteAPI.getTranslate("Grouping Overlap", Jalbevik.lang),
					SQLiteAPI.getTranslate("Grouping cannot overlap with another grouping.", Jalbevik.lang), true,
					250, 250);
		}
		board.busy = false;

	}

}
