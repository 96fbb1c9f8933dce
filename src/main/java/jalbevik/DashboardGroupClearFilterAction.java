/*
 * Button listener that sets the owning dashboard group form's shared notInGroupFilterText field to
 * an empty string when the clear button fires; nothing else on the form is touched here.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DashboardGroupClearFilterAction implements ActionListener
{
    private FrmUserDashboardGroup owner;
    
    //===============================================================================
    DashboardGroupClearFilterAction(FrmUserDashboardGroup owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        this.owner.notInGroupFilterText = "";
    }
}
