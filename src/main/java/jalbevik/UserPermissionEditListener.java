/*
 * Forwards an action event to the user panel's routine for editing a user's permissions.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserPermissionEditListener implements ActionListener {

    private PanelUserMain p;

    UserPermissionEditListener(final PanelUserMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        p.editUserPermission();
    }
}
