/*
 * On each action event, passes the chart given at construction to the static
 * FrmSeriesChart.moveRowsUp; the event's source and command are ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartOpenAction implements ActionListener {
   private FrmSeriesChart chart;

   ChartOpenAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmSeriesChart.moveRowsUp(this.chart);
   }
}
