/*
 * Each ChangeEvent from a watched component makes the chart given at construction call
 * repaintPanes; the event is ignored.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChartStateListener implements ChangeListener {
   private FrmSeriesChart chart;

   ChartStateListener(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void stateChanged(ChangeEvent event) {
      this.chart.repaintPanes();
   }
}
