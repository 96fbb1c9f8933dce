/*
 * Action listener that hands the grant form to moveSelectedRows with the assigned-users table
 * first and the unassigned-users table second; the refresh action and a double click pass them the
 * other way round.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupGrantActionListener implements ActionListener {

    PermissionGroupGrantActionListener(FrmPermissionGroupGrant frmpermissiongroupgrant) {
        grant = frmpermissiongroupgrant;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        FrmPermissionGroupGrant.moveSelectedRows(grant, grant.tblAssignedUsers, grant.tblUnassignedUsers);
    }

    private FrmPermissionGroupGrant grant;
}
