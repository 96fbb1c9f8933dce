/*
 * On action, hands the live chart to the static FrmLiveChart.renamePath and does nothing else.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartClearListener
  implements ActionListener
{
  private FrmLiveChart liveChart;
  
  LiveChartClearListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    FrmLiveChart.renamePath(this.liveChart);
  }
}
