/*
 * On action, passes the live chart to the static FrmLiveChart.moveDown and does nothing else.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartRedrawListener
  implements ActionListener
{
  private FrmLiveChart liveChart;
  
  LiveChartRedrawListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    FrmLiveChart.moveDown(this.liveChart);
  }
}
