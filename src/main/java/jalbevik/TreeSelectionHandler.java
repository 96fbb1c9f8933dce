/*
 * Tree-selection listener that repaints the owning chart's panes on every selection change,
 * without inspecting the event.
 */
package jalbevik;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class TreeSelectionHandler implements TreeSelectionListener {
   private FrmSeriesChart chart;

   TreeSelectionHandler(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void valueChanged(TreeSelectionEvent event) {
      this.chart.repaintPanes();
   }
}
