/*
 * Forwards an action event to the permission group panel's edit routine, which the double-click
 * handler also calls.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupEditListener implements ActionListener {

    private PanelPermissionGroupMain p;

    PermissionGroupEditListener(final PanelPermissionGroupMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        p.editPermissionGroup();
    }
}
