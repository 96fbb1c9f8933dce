/*
 * Table that starts with zero rows and nine columns, in which every cell is editable and every
 * column reports String as its class.
 */
package jalbevik;

import javax.swing.JTable;

final class LiveChartTable
        extends JTable {

    LiveChartTable(final FrmLiveChart chart, final int rowData, final int columnData) {

        super(0, 9);

    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int mColIndex) {

        return true;

    }

    @Override
    public final Class getColumnClass(int columnIndex) {

        return String.class;

    }

}
