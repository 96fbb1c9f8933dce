/*
 * Resets the available-permissions filter on the user permission window to an empty string; no
 * table reload happens here.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserPermissionClearFilterListener implements ActionListener {

        private FrmUserPermission p;

        UserPermissionClearFilterListener(final FrmUserPermission p) {
            super();
            this.p = p;
        }

        @Override
        public final void actionPerformed(ActionEvent ev) {
            p.availableFilter = "";
        }
    }
