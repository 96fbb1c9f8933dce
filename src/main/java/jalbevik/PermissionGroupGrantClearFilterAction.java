/*
 * Action listener that sets the grant form's txtUnassignedFilter field to the empty string; it
 * refreshes no table itself.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupGrantClearFilterAction implements ActionListener {

    PermissionGroupGrantClearFilterAction(FrmPermissionGroupGrant frmpermissiongroupgrant) {
        grant = frmpermissiongroupgrant;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        grant.txtUnassignedFilter = "";
    }

    private FrmPermissionGroupGrant grant;
}
