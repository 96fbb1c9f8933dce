/*
 * Moves the selected rows from the user's permissions table back to the available table, the
 * reverse of the double-click move in the mouse listener.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserPermissionTableActionListener implements ActionListener {

        private FrmUserPermission p;

        UserPermissionTableActionListener(final FrmUserPermission p) {
            super();
            this.p = p;
        }

        @Override
        public final void actionPerformed(ActionEvent ev) {
            FrmUserPermission.moveSelectedRows(p, p.userTable, p.availableTable);
        }
    }
