/*
 * Does the same job as the in-group listener, but for the not-in-group table of a
 * FrmUserDashboardGroup. Delete moves selected rows into the in-group table, Ctrl+C copies the
 * selection, and there are no reordering keys. Typed characters edit the owner's
 * notInGroupFilterText, which is shown under a translated label and applied with table code 1,
 * after which the owner's filter timer is restarted.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DashboardGroupTableKeyListener extends KeyAdapter
{
    private FrmUserDashboardGroup owner;

    //===============================================================================
    DashboardGroupTableKeyListener(FrmUserDashboardGroup user)
    {
        super();
        this.owner = user;
    }

    //===============================================================================
    @Override
    public final void keyPressed(KeyEvent keyEvent)
    {
        if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE)
        {           
            // Nothing moves unless a row is selected, since -1 means no selection.
            if (this.owner.notInGroupTable.getSelectedRow() != -1)
            {
                FrmUserDashboardGroup.moveSelectedRows(this.owner, this.owner.notInGroupTable, this.owner.inGroupTable);
            }
        }
        if ((keyEvent.getKeyCode() == KeyEvent.VK_C) && ((keyEvent.getModifiers() & KeyEvent.CTRL_MASK) != 0))
        {
            FrmUserDashboardGroup.copySelectionToClipboard(this.owner, this.owner.notInGroupTable);
        }        
    }
    
    //===============================================================================
    @Override
    public final void keyTyped(KeyEvent keyEvent)
    {
        this.owner.notInGroupFilterTimer.stop();
        // When a delete character is typed, the whole filter is cleared rather than one character.
        if (keyEvent.getKeyChar() == 0x7F)
        {
            this.owner.notInGroupFilterText = "";
        }
        else if (keyEvent.getKeyChar() == 0x08)
        {
            // An empty filter stays empty, so substring never gets a negative end.
            if (this.owner.notInGroupFilterText.length() - 1 >= 0)
            {
                this.owner.notInGroupFilterText = this.owner.notInGroupFilterText.substring(0, this.owner.notInGroupFilterText.length() - 1);
            }
        }
        else if (!Character.isISOControl(keyEvent.getKeyChar()))
        {
            this.owner.notInGroupFilterText = this.owner.notInGroupFilterText + keyEvent.getKeyChar();
        }
           
        // The prefix comes from SQLiteAPI.getTranslate for the current Jalbevik.lang, so it
        // follows the chosen language.
        this.owner.notInGroupCountLabel.setText(SQLiteAPI.getTranslate("Filter",Jalbevik.lang) + ": " + this.owner.notInGroupFilterText);
        FrmUserDashboardGroup.applyFilter(this.owner, 1, this.owner.notInGroupFilterText);
        
        this.owner.notInGroupFilterTimer.start();
    }
}
