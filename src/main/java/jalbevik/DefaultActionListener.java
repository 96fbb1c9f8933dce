/*
 * Any action refreshes the visibility of the seasonal controls through the static
 * FrmCreateChart.updateSeasonalVisibility; no instance state is involved.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultActionListener implements ActionListener {
   DefaultActionListener(FrmCreateChart chart) {
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmCreateChart.updateSeasonalVisibility();
   }
}
