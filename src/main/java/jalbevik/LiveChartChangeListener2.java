/*
 * Calls the live chart's repaintAll on each state change of the component this listener is
 * registered with.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LiveChartChangeListener2
  implements ChangeListener
{
  private FrmLiveChart liveChart;
  
  LiveChartChangeListener2(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void stateChanged(ChangeEvent e)
  {
    this.liveChart.repaintAll();
  }
}
