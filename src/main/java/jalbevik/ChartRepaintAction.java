/*
 * Each action event just calls repaintPanes on the chart passed to the constructor; no other state
 * is read or changed here.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartRepaintAction implements ActionListener {
   private FrmSeriesChart chart;

   ChartRepaintAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.chart.repaintPanes();
   }
}
