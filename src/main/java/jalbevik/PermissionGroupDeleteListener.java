/*
 * Forwards an action event to the permission group panel's delete routine, ignoring the event's
 * source and details.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupDeleteListener implements ActionListener {

    private PanelPermissionGroupMain p;

    PermissionGroupDeleteListener(final PanelPermissionGroupMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        p.deletePermissionGroup();
    }
}
