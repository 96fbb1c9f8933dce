/*
 * Action listener that writes the group's users through saveGroupUsers and then disposes the grant
 * form; the save runs first, while the window is still open.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupGrantCloseSaveAction implements ActionListener {

    PermissionGroupGrantCloseSaveAction(FrmPermissionGroupGrant frmpermissiongroupgrant) {
        grant = frmpermissiongroupgrant;
    }

    public final void actionPerformed(java.awt.event.ActionEvent actionevent) {
        FrmPermissionGroupGrant.saveGroupUsers(grant);
        grant.dispose();
    }

    private FrmPermissionGroupGrant grant;

}
