/*
 * A JTable that starts with zero rows and nine columns, lets every cell be edited, and reports
 * every column as String.
 */
package jalbevik;

import javax.swing.JTable;

final class EditableTable extends JTable {
   EditableTable(FrmCreateChart chart, int rows, int columns) {
      super(0, 9);
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      return true;
   }

   /**
    * The String column class makes the default editors and renderers treat every value as text.
    */
   @Override
   public final Class getColumnClass(int column) {
      return String.class;
   }
}
