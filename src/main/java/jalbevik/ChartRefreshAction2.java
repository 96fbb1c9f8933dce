/*
 * Each action event calls the static FrmSeriesChart.removeSelectedRows on the chart given at
 * construction; the event's source and command are not read.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartRefreshAction2 implements ActionListener {
   private FrmSeriesChart chart;

   ChartRefreshAction2(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmSeriesChart.removeSelectedRows(this.chart);
   }
}
