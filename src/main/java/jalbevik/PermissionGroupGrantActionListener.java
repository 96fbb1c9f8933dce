package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupGrantActionListener implements ActionListener {

    PermissionGroupGrantActionListener(FrmPermissionGroupGrant frmpermissiongroupgrant) {
        grant = frmpermissiongroupgrant;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        FrmPermissionGroupGrant.access$000(grant, grant.assignedTable, grant.unassignedTable);
    }

    private FrmPermissionGroupGrant grant;
}
