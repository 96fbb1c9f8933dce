/*
 * Table where every cell is editable and every column reports String, so cells edit as plain text.
 */
package jalbevik;

import javax.swing.JTable;

final class EditTable extends JTable {
	@SuppressWarnings("unused")
	EditTable(EditBox editbox) {
	}

	public final boolean isCellEditable(int i, int j) {
		return true;
	}

	public final Class<?> getColumnClass(int i) {
		return String.class;
	}

}
