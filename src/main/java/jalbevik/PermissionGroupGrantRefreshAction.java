/*
 * Action listener that calls moveSelectedRows with the unassigned-users table first and the
 * assigned-users table second, the same call a double click makes in
 * PermissionGroupGrantMouseAdapter.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupGrantRefreshAction implements ActionListener {

    PermissionGroupGrantRefreshAction(FrmPermissionGroupGrant frmpermissiongroupgrant) {
        grant = frmpermissiongroupgrant;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        FrmPermissionGroupGrant.moveSelectedRows(grant, grant.tblUnassignedUsers, grant.tblAssignedUsers);
    }

    private FrmPermissionGroupGrant grant;
}
