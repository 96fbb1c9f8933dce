/*
 * Calls repaintAll on the live chart for every adjustment of the scroll bar it is registered with,
 * so the chart is redrawn while the bar moves.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class LiveChartScrollListener2
  implements AdjustmentListener
{
  private FrmLiveChart liveChart;
  
  LiveChartScrollListener2(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void adjustmentValueChanged(AdjustmentEvent e)
  {
    this.liveChart.repaintAll();
  }
}
