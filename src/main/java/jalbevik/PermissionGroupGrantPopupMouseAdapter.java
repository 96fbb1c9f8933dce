/*
 * Mouse handler that opens the assigned-users menu through showAssignedUsersMenu when the event is
 * the popup trigger; press delegates to release so the check runs on both, since platforms differ
 * on which one carries it.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PermissionGroupGrantPopupMouseAdapter extends MouseAdapter {

    PermissionGroupGrantPopupMouseAdapter(FrmPermissionGroupGrant frmpermissiongroupgrant) {
        grant = frmpermissiongroupgrant;
    }

    public final void mousePressed(MouseEvent mouseevent) {
        mouseReleased(mouseevent);
    }

    public final void mouseReleased(MouseEvent mouseevent) {
        if (mouseevent.isPopupTrigger())
        {
            FrmPermissionGroupGrant.showAssignedUsersMenu(grant, mouseevent);
        }
    }

    private FrmPermissionGroupGrant grant;
}
