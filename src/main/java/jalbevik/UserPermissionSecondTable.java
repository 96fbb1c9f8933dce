/*
 * Read-only table that always starts with no rows and three columns, whatever counts are passed,
 * with every column typed as String.
 */
package jalbevik;

import javax.swing.JTable;

final class UserPermissionSecondTable extends JTable {

        UserPermissionSecondTable(final FrmUserPermission effect, int rowCount, int columnCount) {

            super(0, 3);

        }

        @Override
        public final boolean isCellEditable(int row, int column) {
            return false;
        }

        @Override
        public final Class getColumnClass(int col) {

            return String.class;

        }
    }
