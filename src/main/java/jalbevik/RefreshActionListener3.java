/*
 * Hands any action event to the chart form's renamePath and does no checks of its own.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener3 implements ActionListener {
   private FrmCreateChart chart;

   RefreshActionListener3(FrmCreateChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.chart.renamePath();
   }
}
