/*
 * Action listener that reruns FrmPermissionGroupEdit.searchTree for its form, but only while
 * FrmUsersAndPermissions.local_db is not the empty string.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupEditActionListener implements ActionListener {

    PermissionGroupEditActionListener(FrmPermissionGroupEdit frmpermissiongroupedit) {
        edit = frmpermissiongroupedit;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        // equals is called on local_db, so it must be non-null before any action fires.
        if (!jalbevik.FrmUsersAndPermissions.local_db.equals(""))
            FrmPermissionGroupEdit.searchTree(edit);
    }

    private FrmPermissionGroupEdit edit;
}
