/*
 * Backs a read-only JTable with a list of row lists of CellValue objects. setValueAt rewires and
 * recomputes a cell and its dependants through the shared static updater, and removeRow also trims
 * the sheet's per-row flag lists.
 */
package jalbevik;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

final class ChartTableModel extends AbstractTableModel {
	private final TableSpreadSheet sheet;
	/**
	 * Static, so each new model replaces the updater that every CellValue uses.
	 */
	static CellUpdater updater;
	public int rowCount;
	private int columnCount;
	protected List rows;

	ChartTableModel(List rows, TableSpreadSheet sheet) {
		this.sheet = sheet;
		this.rowCount = rows.size();
		if (rows.size() == 0) {
			this.columnCount = 1;
		} else {
			this.columnCount = ((ArrayList) rows.get(0)).size();
		}

		this.rows = rows;
		updater = new CellUpdater(this);
	}

	public final int getRowCount() {
		return rowCount;
	}

	public final int getColumnCount() {
		return columnCount;
	}

	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	public final Object getValueAt(int row, int col) {
		return ((ArrayList) rows.get(row)).get(col);
	}

	public final void setValueAt(Object newValue, int row, int col) {
		String newText = (String) newValue;
		((CellValue) ((ArrayList) rows.get(row)).get(col)).text = newText;

		CellValue cell = (CellValue) ((ArrayList) rows.get(row)).get(col);

		// Unlinking from the parents first means their later refreshes no longer reach this cell.
		for (int i = 0; i < cell.parents.size(); i++) {
			CellValue parent = (CellValue) cell.parents.get(i);
			parent.children.remove(cell);
		}
		cell.parents.clear();
		updater.update(cell, true);

		cell.refreshChildren();
		cell.state = 2;

		fireTableCellUpdated(row, col);
		sheet.repaint();
	}

	public final void removeRow(int index) {
		rowCount--;

		// All five flag lists are indexed by row and must drop the same index to stay aligned with
		// rows.
		sheet.flagFlash.remove(index);
		sheet.flagUp.remove(index);
		sheet.flagDown.remove(index);
		sheet.flagDimmed.remove(index);
		sheet.flagColor.remove(index);
		rows.remove(index);
		this.fireTableRowsDeleted(index, index);
		sheet.repaint();
	}

	public final void moveRows(int start, int end, int target) {
		List movedRows = new ArrayList();
		// Removing from the end keeps the lower indexes valid but collects the rows in reverse,
		// and inserting each at target reverses them back. For example, start 2, end 4 and target
		// 0 put r2, r3 and r4 at indexes 0 to 2.
		for (int i = end; i >= start; i--) {
			((List) movedRows).add((ArrayList) rows.remove(i));
		}

		for (int i = 0; i <= end - start; i++) {
			rows.add(target, (ArrayList) ((List) movedRows).get(i));
		}

		this.fireTableRowsUpdated(Math.min(start, target), Math.max(end, target + (end - start)));
		sheet.repaint();
		Desktop.staleCells();
	}
}
