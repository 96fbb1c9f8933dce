/*
 * JTable that starts with no rows and nine columns whatever counts are passed; every cell is
 * editable and every column reports type String.
 */
package jalbevik;

import javax.swing.JTable;

final class EditableStringTable
extends JTable {
    EditableStringTable(FrmRTD p, int rows, int cols) {
    	
        super(0, 9);
        
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return true;
    }

    @Override
    public final Class<String> getColumnClass(int column) {
        return String.class;
    }
}
