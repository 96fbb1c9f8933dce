/*
 * Opens the chart form's table menu through showTableMenu when a press or release is the popup
 * trigger. The press handler delegates to the release check so both platform conventions work.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMouseHandler extends MouseAdapter {
   private FrmCreateChart chart;

   PopupMouseHandler(FrmCreateChart chart) {
      super();
      this.chart = chart;
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      mouseReleased(event);
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
      if (event.isPopupTrigger()) {
         this.chart.showTableMenu(event);
      }

   }
}
