/*
 * A read-only table that shows every cell as a string. Its columns stretch to fill the viewport
 * only when their preferred widths fit inside it. Otherwise they keep their own widths and the
 * table grows wider than the viewport.
 */
package jalbevik;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;

final class AutoResizeTable2 extends JTable {
	/**
	 * True only while super.doLayout runs, so width changes made by the layout are not saved as
	 * preferred widths in columnMarginChanged.
	 */
	private boolean layingOut;

	AutoResizeTable2(FrmTableChartFrameForFormula formula) {
		super();
	}

	@Override
	public final boolean getScrollableTracksViewportWidth() {
		return isNarrowerThanViewport();
	}

	@Override
	public final void doLayout() {
		// Stretch the columns only while the table is narrower than its viewport.
		if (isNarrowerThanViewport()) {
			autoResizeMode = AUTO_RESIZE_SUBSEQUENT_COLUMNS;
		}
		layingOut = true;
		super.doLayout();
		layingOut = false;
		// Turning resizing back off after layout means a header drag changes only the dragged
		// column, and columnMarginChanged then keeps that width.
		autoResizeMode = AUTO_RESIZE_OFF;
	}

	private boolean isNarrowerThanViewport() {
		boolean narrower = false;
		// Uses getParent, so the table must already be inside a container, normally its viewport,
		// when this runs.
		if (getPreferredSize().width < getParent().getWidth()) {
			narrower = true;
		}
		return narrower;
	}

	@Override
	public final void columnMarginChanged(ChangeEvent e) {
		if (isEditing()) {
			removeEditor();
		}
		TableColumn resizingColumn;
		if ((resizingColumn = getTableHeader().getResizingColumn()) != null
				&& autoResizeMode == AUTO_RESIZE_OFF && !layingOut) {
			// Saving the dragged width as the preferred width keeps it the next time the table is
			// laid out.
			resizingColumn.setPreferredWidth(resizingColumn.getWidth());
		}
		resizeAndRepaint();
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		boolean editable = false;
		return editable;
	}

	@Override
	public final Class getColumnClass(int column) {
		Class clazz = String.class;
		return clazz;
	}
}
