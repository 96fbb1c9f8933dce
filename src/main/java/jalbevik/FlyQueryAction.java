/*
 * Opens a FrmFlyQuery window owned by the chart dialog, placed at a scaled offset from the
 * dialog's top-left corner.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlyQueryAction implements ActionListener {
   private FrmSeriesChart chart;

   FlyQueryAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      Point location;
      (location = this.chart.dialog.getLocation()).setLocation(location.getX() + (double)((int)(850.0F * this.chart.scale)), location.getY() + (double)((int)(250.0F * this.chart.scale)));
      new FrmFlyQuery(this.chart.dialog, location, false);
   }
}
