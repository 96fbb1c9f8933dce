/*
 * Calls repaintPanes on the owning chart when the watched component gains focus and again when it
 * loses it, so both transitions redraw; the event object is never read.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class ChartFocusHandler implements FocusListener {
   private FrmSeriesChart chart;

   ChartFocusHandler(FrmSeriesChart chart) {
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
