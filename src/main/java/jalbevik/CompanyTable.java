/*
 * Read-only four-column table whose rows alternate between a pale orange and white background,
 * while selected cells keep the selection colour.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class CompanyTable extends JTable {
   // The size arguments are ignored; the table always starts empty with four columns.
   CompanyTable(PanelCompanyMain owner, int rows, int columns) {
      super(0, 4);
   }

   /**
    * Returning false for every cell blocks in-place editing.
    */
   public final boolean isCellEditable(int row, int column) {
      return false;
   }

   public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
      Component component = super.prepareRenderer(renderer, row, column);
      Color evenColor = new Color(255, 220, 135);
      Color oddColor = Color.WHITE;
      // Only cells not already in the selection colour get the stripe, e.g. row 2 gets orange and
      // row 3 white.
      if (!component.getBackground().equals(getSelectionBackground())) {
         component.setBackground(row % 2 == 0 ? evenColor : oddColor);
      }

      return component;
   }

   /**
    * All four columns, and any other index, report String.
    */
   public final Class getColumnClass(int column) {
      switch(column) {
      case 0:
         return String.class;
      case 1:
         return String.class;
      case 2:
         return String.class;
      case 3:
         return String.class;
      }
      return String.class;
   }
}
