/*
 * On action, passes the live chart to the static FrmLiveChart.moveUp and does nothing else.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartReloadListener
  implements ActionListener
{
  private FrmLiveChart liveChart;
  
  LiveChartReloadListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    FrmLiveChart.moveUp(this.liveChart);
  }
}
