/*
 * Mouse handler for the not-in-group table. A double click moves the selected rows into the
 * in-group table through the form's static moveSelectedRows, and a popup trigger opens the
 * not-in-group popup.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DashboardGroupMouseListener extends MouseAdapter
{
    private FrmUserDashboardGroup owner;

    //===============================================================================
    DashboardGroupMouseListener(FrmUserDashboardGroup user)
    {
        super();
        this.owner = user;
    }

    //===============================================================================
    @Override    
    public final void mouseClicked(MouseEvent mouseEvent)
    {
        // Acting only on an unconsumed double click, then consuming it, keeps another listener on
        // the same event from moving the rows again.
        if (mouseEvent.getClickCount() == 2 && !mouseEvent.isConsumed())
        {
            mouseEvent.consume();            
            FrmUserDashboardGroup.moveSelectedRows(this.owner, this.owner.notInGroupTable, this.owner.inGroupTable);
        }
    }
    
    //===============================================================================
    @Override
    public final void mousePressed(final MouseEvent mouseEvent) 
    {
        // Platforms report the popup trigger on press or on release, so both share one check.
        mouseReleased(mouseEvent);
    }

    @Override
    public final void mouseReleased(final MouseEvent mouseEvent) 
    {
        if (mouseEvent.isPopupTrigger())
        {   
            FrmUserDashboardGroup.showNotInGroupPopup(this.owner, mouseEvent);
        }
    }    
}
