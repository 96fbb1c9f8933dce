/*
 * Forwards every adjustment event from a watched scroll bar to the chart given at construction,
 * which then calls repaintPanes.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ChartScrollListener2 implements AdjustmentListener {
   private FrmSeriesChart chart;

   ChartScrollListener2(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void adjustmentValueChanged(AdjustmentEvent event) {
      this.chart.repaintPanes();
   }
}
