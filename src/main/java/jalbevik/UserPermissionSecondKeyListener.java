/*
 * Keyboard handling for the available table of the User Permission window. It works like the
 * user-table listener with the tables swapped. Delete moves the selected available rows into the
 * user table, and Ctrl+C copies them. Typed characters edit availableFilter, which is shown in
 * availableCountLabel and passed to filterTable with 1.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class UserPermissionSecondKeyListener extends KeyAdapter {

        private FrmUserPermission p;

        UserPermissionSecondKeyListener(final FrmUserPermission p) {
            super();
            this.p = p;
        }

        @Override
        public final void keyPressed(KeyEvent ke) {
            // The Delete and Ctrl+C checks are independent, so both run for every key press; a
            // move only happens when a row is selected.
            if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
                if (p.availableTable.getSelectedRow() != -1) {
                    FrmUserPermission.moveSelectedRows(p, p.availableTable, p.userTable);
                }

            }

            if (ke.getKeyCode() == KeyEvent.VK_C && (ke.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
                FrmUserPermission.copySelectedRows(p, p.availableTable);
            }

        }

        @Override
        public final void keyTyped(KeyEvent e) {
            p.availableFilterTimer.stop();
            // Character 127 empties the filter. Character 8 trims one character, for example "abc"
            // to "ab", and does nothing when the filter is empty. Other ISO control characters
            // change nothing, yet the label and the filtering are still refreshed.
            if (e.getKeyChar() == 127) {
                p.availableFilter = "";

            } else if (e.getKeyChar() == 8) {
                // Get rid of the last letter of search.

                if (p.availableFilter.length() - 1 >= 0) {
                    p.availableFilter = p.availableFilter.substring(0, p.availableFilter.length() - 1);
                }

            } else if (!Character.isISOControl(e.getKeyChar())) {
                p.availableFilter = p.availableFilter + e.getKeyChar();
            }

            p.availableCountLabel.setText("Filter: " + p.availableFilter);

            FrmUserPermission.filterTable(p, 1, p.availableFilter);

            // The timer starts again only after filtering, so its interval counts from the latest
            // keystroke.
            p.availableFilterTimer.start();
        }
    }
