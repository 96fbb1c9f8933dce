/*
 * Read-only table with every column typed as String; it always starts empty with 2 columns,
 * whatever sizes are passed.
 */
package jalbevik;

import javax.swing.JTable;

final class NonEditableTable extends JTable {
	NonEditableTable(FrmBloomberg instance, int rows, int columns) {
		super(0, 2);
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
