/*
 * Maps keys pressed in the series table to chart-form operations: Delete removes selected rows,
 * Ctrl+C copies them, Ctrl+Down and Ctrl+Up move them, and F9 previews the selected row's data.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ChartTableKeyHandler extends KeyAdapter {
   private FrmCreateChart chart;

   ChartTableKeyHandler(FrmCreateChart chart) {
      super();
      this.chart = chart;
   }

   @Override
   public final void keyPressed(KeyEvent event) {
      // Delete acts only when a row is selected, because getSelectedRow returns -1 when nothing is
      // selected.
      if (event.getKeyCode() == 127 && FrmCreateChart.seriesTable.getSelectedRow() != -1) {
         this.chart.removeSelectedRows();
      } else if (event.getKeyCode() == 67 && (event.getModifiers() & 2) != 0) {
         this.chart.copySelectedRows();
      } else if (event.getKeyCode() == 40 && (event.getModifiers() & 2) != 0) {
         this.chart.moveRowsDown();
      } else if (event.getKeyCode() == 38 && (event.getModifiers() & 2) != 0) {
         this.chart.moveRowsUp();
      } else if (event.getKeyCode() == 120) {
         String name = FrmCreateChart.seriesTable.getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 0).toString();
         FrmCreateChart.seriesTable.getModel().getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 2);
         this.chart.previewData(name);
      }

   }
}
