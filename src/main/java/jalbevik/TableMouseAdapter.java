/*
 * Handles mouse events on the tables. A right-button release opens the series table popup, and a
 * double press copies the selected formula row into the series table; each handler repaints the
 * chart before and after its work.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

final class TableMouseAdapter extends MouseAdapter {
   private FrmSeriesChart chart;

   TableMouseAdapter(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
      this.chart.repaintPanes();
      // Button 3 is MouseEvent.BUTTON3, normally the right button; the whole event is passed on
      // with the chart.
      if(event.getButton() == 3) {
         FrmSeriesChart.showSeriesTablePopup(this.chart, event);
      }

      this.chart.repaintPanes();
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      this.chart.repaintPanes();
      // double click copies the selected formula row into the series table
      if(event.getClickCount() == 2) {
         String name;
         StringBuilder builder = new StringBuilder();
         builder.append("[");
         // Reads columns 0 and 2 of the formula model at the selected row, so a row must be
         // selected there; for example, name Sales and formula A+B become the row [Sales], A+B,
         // null.
         builder.append(this.chart.formulaTable.getModel().getValueAt(this.chart.formulaTable.getSelectedRow(), 0).toString());
         builder.append("]");
         name = builder.toString();
         String formula = this.chart.formulaTable.getModel().getValueAt(this.chart.formulaTable.getSelectedRow(), 2).toString();
         Vector row = new Vector();
         row.add(name);
         row.add(formula);
         // The third cell of the new row starts out as null.
         row.add((Object)null);
         ((DefaultTableModel)FrmSeriesChart.seriesTable.getModel()).addRow(row);
      }

      this.chart.repaintPanes();
   }
}
