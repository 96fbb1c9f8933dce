/*
 * Button listener that moves the selected rows from the in-group table back into the not-in-group
 * table, the reverse direction of the double-click move handled by the not-in-group mouse
 * listener.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DashboardGroupReloadAction implements ActionListener
{
    private FrmUserDashboardGroup owner;
    
    //===============================================================================
    DashboardGroupReloadAction(FrmUserDashboardGroup owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        FrmUserDashboardGroup.moveSelectedRows(this.owner, this.owner.inGroupTable, this.owner.notInGroupTable);
    }
}
