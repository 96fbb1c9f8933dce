/*
 * Read-only table for the Quandl form that starts empty with three columns and reports every
 * column as String.
 */
package jalbevik;

import javax.swing.JTable;

final class QuandlTable extends JTable
{

    QuandlTable(FrmQuandl quandl, int param1, int param2)
    {
        // The form and both int arguments go unused.
        super(0, 3);
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int vColIndex)
    {
        return false;
    }

    @Override
    public final Class getColumnClass(int column)
    {
        return String.class;
    }
}
