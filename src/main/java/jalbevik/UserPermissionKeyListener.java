/*
 * Keyboard handling for the user table in the User Permission window. Delete moves the selected
 * rows to the available table, and Ctrl+C copies them. Typed characters edit userFilter, which is
 * shown in userCountLabel and applied to the table. userFilterTimer is stopped while the filter
 * changes and started again afterwards.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Filter the user table in the User Permission window.
 *
 */

final class UserPermissionKeyListener extends KeyAdapter {

        private FrmUserPermission p;

        UserPermissionKeyListener(final FrmUserPermission p) {
            super();
            this.p = p;
        }

        @Override
        public final void keyPressed(KeyEvent ke) {
            // Nothing moves when no row is selected, since getSelectedRow returns -1 then.
            if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
                if (p.userTable.getSelectedRow() != -1) {
                    FrmUserPermission.moveSelectedRows(p, p.userTable, p.availableTable);
                }

            }

            if (ke.getKeyCode() == KeyEvent.VK_C && (ke.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
                FrmUserPermission.copySelectedRows(p, p.userTable);
            }

        }

        @Override
        public final void keyTyped(KeyEvent e) {
            p.userFilterTimer.stop();

            // Character 127 clears the whole filter. Character 8 removes one trailing letter, so
            // "ab" becomes "a" and "" stays "". Other control characters leave the filter
            // unchanged, but the table is still refiltered.
            if (e.getKeyChar() == 127) {
                p.userFilter = "";

            } else if (e.getKeyChar() == 8) {
                // Get rid of the last letter of search.
                if (p.userFilter.length() - 1 >= 0) {
                    p.userFilter = p.userFilter.substring(0, p.userFilter.length() - 1);
                }

            } else if (!Character.isISOControl(e.getKeyChar())) {
                p.userFilter = p.userFilter + e.getKeyChar();
            }
            p.userCountLabel.setText("Filter: " + p.userFilter);
            // filterTable receives 2 here, while the available-table listener passes 1.
            FrmUserPermission.filterTable(p, 2, p.userFilter);
            p.userFilterTimer.start();

        }
    }
