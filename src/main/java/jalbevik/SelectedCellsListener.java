/*
 * Rebuilds the sheet's spare array with the cell objects of the current selection whenever the
 * selection changes.
 */
package jalbevik;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectedCellsListener implements ListSelectionListener {
	private TableSpreadSheet sheet = null;

	SelectedCellsListener(TableSpreadSheet sheet) {
		this.sheet = sheet;
	}

	public final void valueChanged(ListSelectionEvent lse) {
		int[] rows = sheet.getSelectedRows();
		int[] cols = sheet.getSelectedColumns();

		// Cells are stored in row-major order: with 2 rows and 3 columns the array holds 6 cells,
		// with cell (i, j) at index i*3+j. View columns are mapped to model indexes first.
		sheet.spare = new Object[rows.length * cols.length];
		int count = 0;

		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < cols.length; j++) {
				sheet.spare[count] = ((ArrayList) ((TableSpreadSheet) sheet).tableModel.rows.get(rows[i])).get(sheet.convertColumnIndexToModel(cols[j]));
				count++;
			}
		}
	}
}
