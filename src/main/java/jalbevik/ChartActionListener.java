/*
 * Hands any action event to the chart form's deletePath and does no checks of its own.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartActionListener implements ActionListener {
   private FrmCreateChart chart;

   ChartActionListener(FrmCreateChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.chart.deletePath();
   }
}
