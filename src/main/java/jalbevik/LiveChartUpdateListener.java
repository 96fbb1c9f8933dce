/*
 * On action, passes the live chart to the static FrmLiveChart.deletePath and does nothing else.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartUpdateListener
  implements ActionListener
{
  private FrmLiveChart liveChart;
  
  LiveChartUpdateListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    FrmLiveChart.deletePath(this.liveChart);
  }
}
