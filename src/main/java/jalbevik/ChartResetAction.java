/*
 * Each action event passes the chart given at construction to the static
 * FrmSeriesChart.deletePath; the event object itself is never consulted.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartResetAction implements ActionListener {
   private FrmSeriesChart chart;

   ChartResetAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmSeriesChart.deletePath(this.chart);
   }
}
