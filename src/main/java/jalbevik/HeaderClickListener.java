/*
 * Header click listener that selects every row of the clicked column in the board's spreadsheet,
 * unless the click lands on a column border.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

final class HeaderClickListener extends MouseAdapter {
	private final JTableHeader header;
	private DashBoard board;

	HeaderClickListener(DashBoard board, JTableHeader header) {
		this.board = board;
		this.header = header;
	}

	public final void mouseClicked(MouseEvent event) {
		int col = this.header.columnAtPoint(event.getPoint());
		// Cursor type 11 is Cursor.E_RESIZE_CURSOR, which the header shows over a column edge;
		// clicks there are consumed instead of selecting the column.
		if (this.header.getCursor().getType() == 11) {
			event.consume();
		} else {
			this.board.spreadSheet.clearSelection();
			this.board.spreadSheet.setRowSelectionInterval(0,
					this.board.spreadSheet._numRow - 1);
			this.board.spreadSheet.setColumnSelectionInterval(col, col);
		}
	}
}
