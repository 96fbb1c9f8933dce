/*
 * Menu handler that removes the row group containing the selected row and hands the updated list
 * to the row-header renderer. It then sets every row's autoHeight entry to 1 and refreshes the
 * table.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveGroupingAction implements ActionListener {

	private DashBoard board;

	RemoveGroupingAction(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {

		DashBoard board = this.board; 
		int selectedRow = board.spreadSheet.getSelectedRow();
		for (int row = 0; row <= board.annotationLists.size() - 1; row++) {
			// Each group holds its first and last row as numeric strings at index 0 and 1, and
			// both ends count: with group 3 to 7 and row 5 selected, the group is removed.
			if (selectedRow >= Integer.parseInt(board.annotationLists.get(row).get(0))
					&& selectedRow <= Integer.parseInt(board.annotationLists.get(row).get(1))) {
				board.annotationLists.remove(row);
				((RowHeaderRendererTss) board.rowHeader.getCellRenderer()).setgroup(board.annotationLists);
				board.rowHeader.firePropertyChange("cellRenderer", 0, 1);
				// Only the first matching group is removed.
				break;
			}
		}

		// make sure rows are visible
		for (int rowc = 0; rowc <= board.spreadSheet.getRowCount() - 1; rowc++) {
			board.spreadSheet.autoHeight.set(rowc, 1);
		}

		((ChartTableModel) board.spreadSheet.getModel()).fireTableDataChanged();

		this.board.busy = false;

	}

}
