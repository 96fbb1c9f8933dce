/*
 * Closes the live chart dialog by switching the look and feel back to Metal, stopping the refresh
 * timer so it stops firing, and then disposing the dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartDismissListener
  implements ActionListener
{
  private FrmLiveChart liveChart;
  
  LiveChartDismissListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    CommonMethods.setLookFeel("Metal");
    this.liveChart.refreshTimer.stop();
    this.liveChart.dialog.dispose();
  }
}
