/*
 * Button listener that passes its owning dashboard group form to the form's static moveDown; this
 * class holds no state beyond that form reference set at construction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DashboardGroupMoveDownAction implements ActionListener
{
    private FrmUserDashboardGroup owner;
    
    //===============================================================================
    DashboardGroupMoveDownAction(FrmUserDashboardGroup owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        FrmUserDashboardGroup.moveDown(this.owner);
    }
}
