/*
 * Mouse handler for the in-group table that opens the form's in-group popup. mousePressed forwards
 * to mouseReleased so the isPopupTrigger test runs on both events, since platforms differ in which
 * one reports the trigger.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DashboardGroupPopupListener extends MouseAdapter
{
    private FrmUserDashboardGroup owner;

    //===============================================================================
    DashboardGroupPopupListener(FrmUserDashboardGroup owner)
    {
        super();
        this.owner = owner;
    }

    //===============================================================================
    @Override
    public final void mousePressed(final MouseEvent mouseEvent) 
    {
        mouseReleased(mouseEvent);
    }

    @Override
    public final void mouseReleased(final MouseEvent mouseEvent) 
    {
        if (mouseEvent.isPopupTrigger())
        {   
            FrmUserDashboardGroup.showInGroupPopup(this.owner, mouseEvent);
        }
    }    
}
