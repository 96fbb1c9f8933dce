package jalbevik;

import javax.swing.JTable;

// The read-only formula list of the series chart; every column holds text
final class FormulaTable extends JTable {

	FormulaTable(FrmSeriesChart chart, int rows, int columns) {
		super(rows, columns);
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public final Class getColumnClass(int column) {
		return String.class;
	}
}
