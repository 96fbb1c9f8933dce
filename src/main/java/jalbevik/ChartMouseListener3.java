/*
 * Calls repaintPanes on the owning chart from all five MouseListener callbacks, which are click,
 * enter, exit, press and release, without reading the event. A single click therefore usually
 * repaints three times, once each on press, release and click, plus once on entering and once on
 * leaving the component.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class ChartMouseListener3 implements MouseListener {
   private FrmSeriesChart chart;

   ChartMouseListener3(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      this.chart.repaintPanes();
   }

   @Override
   public final void mouseEntered(MouseEvent event) {
      this.chart.repaintPanes();
   }

   @Override
   public final void mouseExited(MouseEvent event) {
      this.chart.repaintPanes();
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      this.chart.repaintPanes();
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
      this.chart.repaintPanes();
   }
}
