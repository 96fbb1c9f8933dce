/*
 * Action listener that sets the grant form's txtAssignedFilter field to the empty string; it
 * refreshes no table itself.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupGrantClearTextAction implements ActionListener {

    PermissionGroupGrantClearTextAction(FrmPermissionGroupGrant frmpermissiongroupgrant) {
        grant = frmpermissiongroupgrant;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        grant.txtAssignedFilter = "";
    }

    private FrmPermissionGroupGrant grant;
}
