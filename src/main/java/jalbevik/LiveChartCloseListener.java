/*
 * On action, calls setLookFeel with "Metal", saves the chart through FrmLiveChart.saveChart and
 * only then disposes the dialog, so the save runs while the dialog still exists.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartCloseListener
  implements ActionListener
{
  private FrmLiveChart liveChart;
  
  LiveChartCloseListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    CommonMethods.setLookFeel("Metal");
    FrmLiveChart.saveChart(this.liveChart);
    this.liveChart.dialog.dispose();
  }
}
