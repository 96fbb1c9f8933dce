/*
 * Forwards a button or menu action to the permission group panel's add routine; the event itself
 * is not inspected.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

///************* handlers for PermissionGroup Section **************************
final class PermissionGroupAddListener implements ActionListener {

    private PanelPermissionGroupMain p;

    PermissionGroupAddListener(final PanelPermissionGroupMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        p.addPermissionGroup();
    }
}
