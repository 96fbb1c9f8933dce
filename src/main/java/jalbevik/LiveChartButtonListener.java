/*
 * Reloads the live chart's tree through loadTree whenever the control it is attached to fires an
 * action.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartButtonListener
  implements ActionListener
{
  private FrmLiveChart liveChart;
  
  LiveChartButtonListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.liveChart.loadTree();
  }
}
