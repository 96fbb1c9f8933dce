package jalbevik;

import javax.swing.JTable;

/**
 * Eikon JTable definition.
 */
final class EikonResultTable extends JTable {
	EikonResultTable(FrmEikon eikonFrame, int numRows, int numColumns) {
		super(0, 2);
	}
	
	/**
	 * Make table cells not editable.
	 */
	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Set table cell data type.
	 */
	@Override
	public final Class getColumnClass(int arg0) {
		return String.class;
	}
}
