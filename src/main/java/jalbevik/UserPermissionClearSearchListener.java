/*
 * Resets the user-permissions filter on the user permission window to an empty string and leaves
 * the available filter untouched.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserPermissionClearSearchListener implements ActionListener {

        private FrmUserPermission p;

        UserPermissionClearSearchListener(final FrmUserPermission p) {
            super();
            this.p = p;
        }

        @Override
        public final void actionPerformed(ActionEvent ev) {
            p.userFilter = "";
        }
    }
