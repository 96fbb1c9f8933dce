/*
 * Mouse handler for the frame's data table that reads the selected row on each click, and on a
 * double click the selected column as well; both getters return -1 when nothing is selected.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableChartMouseListener extends MouseAdapter
{
    private FrmTableChartFrame owner;

    //===============================================================================
    TableChartMouseListener(FrmTableChartFrame owner)
    {
        super();
        this.owner = owner;
    }

    //===============================================================================
    @Override
    public final void mouseClicked(MouseEvent mouseEvent)
    {
        if (mouseEvent.getClickCount() == 2)
        {
            int row = this.owner.dataTable.getSelectedRow();
            int col = this.owner.dataTable.getSelectedColumn();            
        }
        else
        {
            int row = this.owner.dataTable.getSelectedRow();   
        }
    }
}
