/*
 * Calls repaintPanes on the owning chart for every drag and every plain move of the mouse, so each
 * pointer motion over the watched component causes a repaint.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class TreeDragHandler implements MouseMotionListener {
   private FrmSeriesChart chart;

   TreeDragHandler(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void mouseDragged(MouseEvent event) {
      this.chart.repaintPanes();
   }

   @Override
   public final void mouseMoved(MouseEvent event) {
      this.chart.repaintPanes();
   }
}
