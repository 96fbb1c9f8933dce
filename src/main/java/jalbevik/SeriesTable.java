package jalbevik;

import javax.swing.JTable;

// The editable series list of the series chart; every column holds text
final class SeriesTable extends JTable {

	/**
	 * The chart argument is not kept; only the row and column counts reach the table.
	 */
	SeriesTable(FrmSeriesChart chart, int rows, int columns) {
		super(rows, columns);
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return true;
	}

	@Override
	public final Class getColumnClass(int column) {
		return String.class;
	}
}
