/*
 * Reloads the live chart's tree on each key release, so the tree follows every keystroke typed
 * into the watched component.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class LiveChartKeyReleaseListener
  extends KeyAdapter
{
  private FrmLiveChart liveChart;
  
  LiveChartKeyReleaseListener(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void keyReleased(KeyEvent e)
  {
    this.liveChart.loadTree();
  }
}
