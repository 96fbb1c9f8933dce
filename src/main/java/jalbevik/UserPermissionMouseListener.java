/*
 * Handles mouse input on the available permissions table. A double-click moves the selected rows
 * into the user's table, and a popup trigger shows that table's context menu.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class UserPermissionMouseListener extends MouseAdapter {

        private FrmUserPermission p;

        UserPermissionMouseListener(final FrmUserPermission p) {
            super();
            this.p = p;
        }

        @Override
        public final void mouseClicked(MouseEvent e) {
            //double-clicked on available permissions table, move it to selected permissions table.
            if (e.getClickCount() == 2 && !e.isConsumed()) {
                e.consume();
                FrmUserPermission.moveSelectedRows(p, p.availableTable, p.userTable);

            }

        }

        /**
         * A press is forwarded to release, so the popup appears whether the platform signals the
         * trigger on press or on release.
         */
        @Override
        public final void mousePressed(MouseEvent ev) {
            mouseReleased(ev);
        }

        @Override
        public final void mouseReleased(MouseEvent ev) {
            if (ev.isPopupTrigger()) {
                FrmUserPermission.showAvailablePopup(p, ev);
            }

        }
    }
