/*
 * A table with no rows and four columns. None of its cells can be edited, and every column reports
 * String as its class.
 */
package jalbevik;

import javax.swing.JTable;

final class NonEditableTable2 extends JTable {
	NonEditableTable2(FrmChartFormulaBuilder form, int rowCount, int columnCount) {
		super(0, 4);
	}

	@SuppressWarnings("all")
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@SuppressWarnings("all")
	public final Class getColumnClass(int col) {
		return String.class;
	}
}
