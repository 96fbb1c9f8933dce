/*
 * Shows the context menu of the user permissions table when a mouse press or release is the
 * platform's popup trigger.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener for the popup when right-clicking in the User Permission window.
 *
 */

final class UserPermissionPopupListener extends MouseAdapter {

        private FrmUserPermission p;

        UserPermissionPopupListener(final FrmUserPermission p) {
            super();
            this.p = p;
        }

        /**
         * Forwarding the press to release checks for the trigger on both events, since platforms
         * differ in which one carries it.
         */
        @Override
        public final void mousePressed(MouseEvent ev) {
            mouseReleased(ev);
        }

        @Override
        public final void mouseReleased(MouseEvent ev) {
            if (ev.isPopupTrigger()) {
                FrmUserPermission.showUserPopup(p, ev);
            }

        }
    }
