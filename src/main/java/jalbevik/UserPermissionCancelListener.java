/*
 * Closes the user permission window by disposing it, with no save step, unlike the close listener,
 * which saves first.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Click cancel button event is captured here.
 *
 */

final class UserPermissionCancelListener implements ActionListener {

    private FrmUserPermission p;

    UserPermissionCancelListener(final FrmUserPermission p) {

        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        p.dispose();
    }
}
