/*
 * Handles keys for the in-group table of a FrmUserDashboardGroup form, working only through that
 * owner's shared fields and static helpers. Key presses move selected rows to the not-in-group
 * table, copy the selection or move rows up and down. Typed characters build a filter string that
 * is shown in the count label and applied at once, after which the owner's filter timer is
 * restarted.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DashboardGroupFilterKeyListener extends KeyAdapter
{
    private FrmUserDashboardGroup owner;

    //===============================================================================
    DashboardGroupFilterKeyListener(FrmUserDashboardGroup owner)
    {
        super();
        this.owner = owner;
    }

    //===============================================================================
    @Override
    public final void keyPressed(KeyEvent keyEvent)
    {
        if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE)
        {
            // Moving needs a selection, since getSelectedRow returns -1 when no row is selected.
            if (this.owner.inGroupTable.getSelectedRow() != -1)
            {
                FrmUserDashboardGroup.moveSelectedRows(this.owner, this.owner.inGroupTable, this.owner.notInGroupTable);
            }
        }
        // This is a separate if, not an else-if, so the Delete branch above never blocks these
        // checks; the mask test holds whenever Ctrl is down, even with other modifiers.
        if ((keyEvent.getKeyCode() == KeyEvent.VK_C) && ((keyEvent.getModifiers() & KeyEvent.CTRL_MASK) != 0))
        {
            FrmUserDashboardGroup.copySelectionToClipboard(this.owner, this.owner.inGroupTable);
        }
        else if ((keyEvent.getKeyCode() == KeyEvent.VK_DOWN) && ((keyEvent.getModifiers() & KeyEvent.CTRL_MASK) != 0))
        {
            FrmUserDashboardGroup.moveDown(this.owner);
        }
        else if ((keyEvent.getKeyCode() == KeyEvent.VK_UP) && ((keyEvent.getModifiers() & KeyEvent.CTRL_MASK) != 0))
        {
            FrmUserDashboardGroup.moveUp(this.owner);
        }
    }
    
    //===============================================================================
    @Override
    public final void keyTyped(KeyEvent keyEvent)
    {
        // Stopping the timer here and starting it at the end makes its delay count from the latest
        // keystroke.
        this.owner.inGroupFilterTimer.stop();
        if (keyEvent.getKeyChar() == 0x7F)
        {
            this.owner.inGroupFilterText = "";
        }
        else if (keyEvent.getKeyChar() == 0x08)
        {
            // Backspace on an empty filter leaves it unchanged; for "abc" the substring gives
            // "ab".
            if (this.owner.inGroupFilterText.length() - 1 >= 0)
            {
                this.owner.inGroupFilterText = this.owner.inGroupFilterText.substring(0, this.owner.inGroupFilterText.length() - 1);
            }
        }
        else if (!Character.isISOControl(keyEvent.getKeyChar()))
        {
            this.owner.inGroupFilterText = this.owner.inGroupFilterText + keyEvent.getKeyChar();
        }
           
        this.owner.inGroupCountLabel.setText("Filter: " + this.owner.inGroupFilterText);
        // Table code 2 is passed here, while the not-in-group listener passes 1.
        FrmUserDashboardGroup.applyFilter(this.owner, 2, this.owner.inGroupFilterText);
        
        this.owner.inGroupFilterTimer.start();
    }
}
