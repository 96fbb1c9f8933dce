/*
 * List selection model that turns each plain selection into a toggle, so clicking adds to or
 * removes from the existing selection instead of replacing it.
 */
package jalbevik;

import javax.swing.DefaultListSelectionModel;

final class TableChartSelectionModel extends DefaultListSelectionModel
{
    //===============================================================================
    TableChartSelectionModel(FrmTableChartFrame owner)
    {
        super();
    }    
    
    //===============================================================================
    @Override
    public final void setSelectionInterval(int index0, int index1)
    {
        // Only index0 decides: with row 2 selected, a range 2 to 5 is removed whole; with row 2
        // unselected, 2 to 5 is added.
        if (super.isSelectedIndex(index0))
        {
            super.removeSelectionInterval(index0, index1);
        }
        else
        {
            super.addSelectionInterval(index0, index1);
        }
    }    
}
