/*
 * Shows a read-only table of String cells whose columns stretch to fill the viewport only while
 * its preferred width is below its parent's. On each column margin change, it copies the spread
 * sheet's column widths into the board's shared annotationPositions list, one entry per index
 * below columnCount.
 */
package jalbevik;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;

final class AutoResizeTable extends TableSpreadSheet {
	private boolean adjusting;
	private final int columnCount;
	private DashBoard board;

	AutoResizeTable(DashBoard board, int x, int y, int width, int height, int columnCount) {
		super(x, y, width, height);
		this.board = board;
		this.columnCount = columnCount;
	}

	public final boolean getScrollableTracksViewportWidth() {
		return isNarrowerThanParent();
	}

	// Columns only fill the viewport while the table is narrower than it
	public final void doLayout() {
		if (isNarrowerThanParent()) {
			this.autoResizeMode = 2;
		}

		// The flag marks this layout pass so that columnMarginChanged does not treat its width
		// changes as a user drag.
		this.adjusting = true;
		super.doLayout();
		this.adjusting = false;
		this.autoResizeMode = 0;
	}

	private boolean isNarrowerThanParent() {
		int tableWidth = getPreferredSize().width;
		int parentWidth = getParent().getWidth();
		return tableWidth < parentWidth;
	}

	public final void columnMarginChanged(ChangeEvent event) {
		if (isEditing()) {
			removeEditor();
		}

		TableColumn resizingColumn;
		// A column the user drags keeps its new width as its preferred width, but only with resize
		// mode 0 and outside doLayout.
		if ((resizingColumn = getTableHeader().getResizingColumn()) != null
				&& this.autoResizeMode == 0 && !this.adjusting) {
			resizingColumn.setPreferredWidth(resizingColumn.getWidth());
		}

		for (int i = 0; i <= this.columnCount - 1; i++) {
			if (this.board.annotationPositions == null) {
				this.board.annotationPositions = new ArrayList<Double>();
			}

			// Missing entries are appended, so entry i stays aligned with column i. Existing
			// entries are overwritten only when the spread sheet has that column.
			if (this.board.annotationPositions.size() <= i) {
				this.board.annotationPositions.add(Double.valueOf((double) this.board.spreadSheet
						.getColumnModel().getColumn(i).getWidth()));
			} else if (this.board.spreadSheet.getColumnModel().getColumnCount() > i) {
				this.board.annotationPositions.set(i, Double.valueOf((double) this.board.spreadSheet
						.getColumnModel().getColumn(i).getWidth()));
			}
		}
		resizeAndRepaint();
	}

	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	public final Class getColumnClass(int column) {
		return String.class;
	}
}
