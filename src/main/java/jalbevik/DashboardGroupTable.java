/*
 * Swing table for the dashboard group form that starts with two columns and no rows, refuses
 * editing in every cell, and reports String as every column's class so values render as text.
 */
package jalbevik;

import javax.swing.JTable;

final class DashboardGroupTable extends JTable
{
    //===============================================================================
    DashboardGroupTable(FrmUserDashboardGroup owner, int x, int y)
    {
        super(0, 2);
    }
    
    //===============================================================================
    @Override
    public final boolean isCellEditable(int rowIndex, int vColIndex)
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
