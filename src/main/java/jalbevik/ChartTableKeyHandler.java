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
      if (event.getKeyCode() == 127 && FrmCreateChart.seriesTable.getSelectedRow() != -1) {
         FrmCreateChart.removeTableRow(this.chart);
      } else if (event.getKeyCode() == 67 && (event.getModifiers() & 2) != 0) {
         FrmCreateChart.selectAllTable(this.chart);
      } else if (event.getKeyCode() == 40 && (event.getModifiers() & 2) != 0) {
         FrmCreateChart.moveTableRowDown(this.chart);
      } else if (event.getKeyCode() == 38 && (event.getModifiers() & 2) != 0) {
         FrmCreateChart.moveTableRowUp(this.chart);
      } else if (event.getKeyCode() == 120) {
         String name = FrmCreateChart.seriesTable.getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 0).toString();
         FrmCreateChart.seriesTable.getModel().getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 2);
         FrmCreateChart.runRScript(this.chart, name);
      }

   }
}
