/*
 * A read-only JTable that starts with zero rows and three columns, with every column typed as
 * String, so cells can be selected but never edited.
 */
package jalbevik;

import javax.swing.JTable;

final class PermissionTable extends JTable {
   PermissionTable(FrmCompanyPermission owner, int rows, int columns) {
      super(0, 3);
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return false;
   }

   @Override
   public final Class getColumnClass(int column) {
      return String.class;
   }
}
