/*
 * Opens the permission editor's popup menu when the platform's popup trigger occurs.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PermissionPopupAdapter extends MouseAdapter
{

    private FrmPermissionGroupEdit edit;

    PermissionPopupAdapter(FrmPermissionGroupEdit edit)
    {
        this.edit = edit;
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        // Some platforms report the popup trigger on press and others on release, so both events
        // run the same check.
        mouseReleased(e);
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            FrmPermissionGroupEdit.showPopupMenu(edit, e);
        }
    }

}
