/*
 * Action listener that disposes the grant form without the saveGroupUsers call that the
 * close-and-save action makes first.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupGrantCloseAction implements ActionListener {

    PermissionGroupGrantCloseAction(FrmPermissionGroupGrant frmpermissiongroupgrant) {
        grant = frmpermissiongroupgrant;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        grant.dispose();
    }

    private FrmPermissionGroupGrant grant;

}
