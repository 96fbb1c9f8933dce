/*
 * Calls repaintPanes on the owning chart from every MouseListener callback (click, enter, exit,
 * press and release) without reading the event. One click therefore usually repaints three times,
 * on press, on release and on click, plus once on entering and once on leaving.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class TreeMouseListener implements MouseListener {
   private FrmSeriesChart chart;

   TreeMouseListener(FrmSeriesChart chart) {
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
