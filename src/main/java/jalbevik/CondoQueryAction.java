/*
 * Opens a FrmCondoQuery window owned by the chart dialog, placed at a scaled offset from the
 * dialog's top-left corner.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CondoQueryAction implements ActionListener {
   private FrmSeriesChart chart;

   CondoQueryAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      Point location;
      (location = this.chart.dialog.getLocation()).setLocation(location.getX() + (double)((int)(850.0F * this.chart.scale)), location.getY() + (double)((int)(250.0F * this.chart.scale)));
      new FrmCondoQuery(this.chart.dialog, location, false);
   }
}
