/*
 * Table for FrmSPGlobal that refuses edits to every cell and reports String for each column, so
 * cells show as plain text.
 */
package jalbevik;

import javax.swing.JTable;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalTable extends JTable {

    SPGlobalTable(FrmSPGlobal frmspglobal, int rows, int columns) {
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
