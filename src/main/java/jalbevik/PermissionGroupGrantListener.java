/*
 * Forwards an action event to the permission group panel's grant routine without reading anything
 * from the event.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupGrantListener implements ActionListener {

    private PanelPermissionGroupMain p;

    PermissionGroupGrantListener(final PanelPermissionGroupMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        p.grantPermissionGroup();
    }
}
