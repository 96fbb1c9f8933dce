/*
 * Handles mouse input on the permission group list: a popup trigger shows the panel's context
 * menu, and a double-click opens the group for editing.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PermissionGroupMouseListener extends MouseAdapter {

    private PanelPermissionGroupMain p;

    PermissionGroupMouseListener(final PanelPermissionGroupMain p) {
        super();
        this.p = p;
    }

    /**
     * A press is forwarded to release because some platforms send the popup trigger on press and
     * others on release.
     */
    @Override
    public final void mousePressed(MouseEvent ev) {
        mouseReleased(ev);
    }

    @Override
    public final void mouseReleased(MouseEvent ev) {
        if (ev.isPopupTrigger()) {
            PanelPermissionGroupMain.showPopupMenu(p, ev);
        }

    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        //double-clicked on a permission group, open it for editing.
        if (e.getClickCount() == 2 && !e.isConsumed()) {
            e.consume();
            p.editPermissionGroup();

        }

    }
}
