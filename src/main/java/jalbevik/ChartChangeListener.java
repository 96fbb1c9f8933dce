/*
 * Calls repaintPanes on the owning chart whenever a watched component fires a ChangeEvent; the
 * event's contents are never read.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChartChangeListener implements ChangeListener {
   private FrmSeriesChart chart;

   ChartChangeListener(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void stateChanged(ChangeEvent event) {
      this.chart.repaintPanes();
   }
}
