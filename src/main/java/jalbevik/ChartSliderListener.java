/*
 * Calls repaintPanes on the owning chart each time a watched adjustable source changes value; the
 * event's value is not read.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ChartSliderListener implements AdjustmentListener {
   private FrmSeriesChart chart;

   ChartSliderListener(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void adjustmentValueChanged(AdjustmentEvent event) {
      this.chart.repaintPanes();
   }
}
