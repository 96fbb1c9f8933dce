/*
 * Repaints the chart passed to the constructor on both focus gain and focus loss by calling its
 * repaintPanes method; neither callback inspects the event.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ChartFocusListener implements FocusListener {
   private FrmSeriesChart chart;

   ChartFocusListener(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void focusGained(FocusEvent event) {
      this.chart.repaintPanes();
   }

   @Override
   public final void focusLost(FocusEvent event) {
      this.chart.repaintPanes();
   }
}
