/*
 * Routes each action event to the static FrmSeriesChart.printChart for the chart given at
 * construction, ignoring all details of the event.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartPrintAction implements ActionListener {
   private FrmSeriesChart chart;

   ChartPrintAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmSeriesChart.printChart(this.chart);
   }
}
