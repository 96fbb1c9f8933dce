/*
 * Swing table for the dashboard group form that starts with two columns and no rows, refuses
 * editing in every cell, and reports String as every column's class so all values render as plain
 * text.
 */
package jalbevik;

import javax.swing.JTable;

final class DashboardGroupReadOnlyTable extends JTable
{
    //===============================================================================
    DashboardGroupReadOnlyTable(FrmUserDashboardGroup owner, int x, int y)
    {
        super(0, 2);
    }
      
    //===============================================================================
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return false;
    }

    //===============================================================================
    @Override       
    public final Class getColumnClass(int c)
    {
        return String.class;
    }    
}
