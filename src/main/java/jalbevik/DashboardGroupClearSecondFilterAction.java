/*
 * Button listener that sets the owning dashboard group form's shared inGroupFilterText field to an
 * empty string, the in-group counterpart of the not-in-group clear action.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DashboardGroupClearSecondFilterAction implements ActionListener
{
    private FrmUserDashboardGroup owner;
    
    //===============================================================================
    DashboardGroupClearSecondFilterAction(FrmUserDashboardGroup owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        this.owner.inGroupFilterText = "";
    }
}
