/*
 * Forwards every scroll adjustment event to the chart given at construction, which then calls its
 * own repaintPanes method.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ChartAdjustHandler implements AdjustmentListener {
   private FrmSeriesChart chart;

   ChartAdjustHandler(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void adjustmentValueChanged(AdjustmentEvent event) {
      this.chart.repaintPanes();
   }
}
