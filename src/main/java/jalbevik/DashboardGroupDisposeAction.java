/*
 * Closes the dashboard group dialog by disposing the owner form's dialog, without the saveGroup
 * call that the close action makes first.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DashboardGroupDisposeAction implements ActionListener
{
    private FrmUserDashboardGroup owner;
    
    //===============================================================================
    DashboardGroupDisposeAction(FrmUserDashboardGroup owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        this.owner.dialog.dispose();
    }
}
