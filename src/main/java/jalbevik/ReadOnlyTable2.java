/*
 * Table that never allows cell editing and reports String as every column's class; the box
 * argument is ignored.
 */
package jalbevik;

import javax.swing.JTable;
import javax.swing.table.TableModel;

final class ReadOnlyTable2 extends JTable {
   ReadOnlyTable2(TableBox box, TableModel model) {
      super(model);
   }

   public final boolean isCellEditable(int row, int column) {
      return false;
   }

   public final Class<?> getColumnClass(int column) {
      return String.class;
   }
}
