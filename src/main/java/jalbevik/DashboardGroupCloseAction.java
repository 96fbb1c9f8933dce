/*
 * Closes the dashboard group dialog after saving: the form's static saveGroup runs on the owner
 * first, then the owner's dialog is disposed.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DashboardGroupCloseAction implements ActionListener
{
    private FrmUserDashboardGroup owner;
    
    //===============================================================================
    DashboardGroupCloseAction(FrmUserDashboardGroup owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        // Order matters: if saveGroup throws, the dispose call below is skipped and the dialog
        // stays open.
        FrmUserDashboardGroup.saveGroup(this.owner);
        this.owner.dialog.dispose();
    }
}
