/*
 * Saves the window's permissions, closes the window and then reloads the user list.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Click close button event is captured here.
 *
 */

final class UserPermissionCloseListener implements ActionListener {

    private FrmUserPermission p;

    UserPermissionCloseListener(final FrmUserPermission p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // Saving comes before dispose, while the window's state is still at hand, and the reload
        // comes last so it runs after the save.
        FrmUserPermission.savePermissions(p);
        p.dispose();
        PanelUserMain.loadlist();
    }
}
