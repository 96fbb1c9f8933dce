/*
 * Table for the grant form that blocks editing of every cell and reports String as each column's
 * class, so every value renders as plain text.
 */
package jalbevik;

import javax.swing.JTable;

// Referenced classes of package jalbevik:
//            FrmPermissionGroupGrant

final class PermissionGroupGrantSecondTable extends JTable {

    PermissionGroupGrantSecondTable(FrmPermissionGroupGrant frmpermissiongroupgrant, int rows, int columns) {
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
