/*
 * On each action event, hands the chart given at construction to the static
 * FrmSeriesChart.moveRowsDown, ignoring the event itself.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartCloseAction implements ActionListener {
   private FrmSeriesChart chart;

   ChartCloseAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmSeriesChart.moveRowsDown(this.chart);
   }
}
