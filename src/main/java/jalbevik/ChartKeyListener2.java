/*
 * Calls repaintPanes on the owning chart for each key press, release and typed event, so one
 * ordinary keystroke usually triggers three repaints; key codes and modifiers are never inspected.
 */
package jalbevik;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class ChartKeyListener2 implements KeyListener {
   private FrmSeriesChart chart;

   ChartKeyListener2(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void keyPressed(KeyEvent event) {
      this.chart.repaintPanes();
   }

   @Override
   public final void keyReleased(KeyEvent event) {
      this.chart.repaintPanes();
   }

   @Override
   public final void keyTyped(KeyEvent event) {
      this.chart.repaintPanes();
   }
}
