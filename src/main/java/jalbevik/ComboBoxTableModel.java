/*
 * Read-only table model over the detailed combo box's columns array and rows list, reading both
 * fields fresh on every call.
 */
package jalbevik;

import java.util.List;

import javax.swing.table.AbstractTableModel;

final class ComboBoxTableModel extends AbstractTableModel {
	private DetailedComboBox combo;
	ComboBoxTableModel(DetailedComboBox combo) {
		this.combo = combo;
	}	
	
	@Override public final int getColumnCount() {return this.combo.columns.length;}
	/**
	 * A null rows list counts as zero rows.
	 */
	@Override public final int getRowCount() {return  (this.combo.rows == null) ? 0 : this.combo.rows.size();}
	/**
	 * Each row is itself a list indexed by column; a null or empty rows list yields an empty
	 * string instead of an index lookup.
	 */
	@Override public final Object getValueAt(int i, int j) {return (this.combo.rows == null || this.combo.rows.size() == 0) ? "" : 
			((List<?>)this.combo.rows.get(i)).get(j);}
	@Override public final boolean isCellEditable(int i, int j) {return false;}
	@Override public final String getColumnName(int i) {
		String s = null;
		if (i >= 0 && i < this.combo.columns.length) s = this.combo.columns[i].toString();
		// Out-of-range indexes fall back to the default AbstractTableModel names (A, B, C, ...).
		return (s != null) ? s : super.getColumnName(i);
	}
}
