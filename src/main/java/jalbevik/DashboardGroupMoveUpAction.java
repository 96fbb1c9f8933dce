/*
 * Button listener that passes its owning dashboard group form to the form's static moveUp; this
 * class holds no state beyond that form reference set at construction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DashboardGroupMoveUpAction implements ActionListener
{
    private FrmUserDashboardGroup owner;
    
    //===============================================================================
    DashboardGroupMoveUpAction(FrmUserDashboardGroup owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        FrmUserDashboardGroup.moveUp(this.owner);
    }
}
