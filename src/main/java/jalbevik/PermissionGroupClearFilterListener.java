/*
 * Resets the permission group panel's filter text to an empty string; nothing in this listener
 * reloads or refilters the table.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionGroupClearFilterListener implements ActionListener {

    private PanelPermissionGroupMain p;

    PermissionGroupClearFilterListener(final PanelPermissionGroupMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        p.filterText = "";
    }
}
