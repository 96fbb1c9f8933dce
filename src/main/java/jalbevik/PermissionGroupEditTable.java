/*
 * Table for the edit form that refuses every cell edit and reports String as each column's class,
 * so cells show as text.
 */
package jalbevik;

import javax.swing.JTable;

final class PermissionGroupEditTable extends JTable {

    PermissionGroupEditTable(FrmPermissionGroupEdit edit, int rows, int columns) {
        super(0, 3);
    }

    public final boolean isCellEditable(int i, int j) {
        return false;
    }

    public final Class getColumnClass(int i)
    {
        return String.class;
    }
}
