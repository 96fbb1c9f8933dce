/*
 * Calls repaintAll on the live chart for each of the five mouse events: click, enter, exit, press
 * and release. Because the class implements MouseListener directly, all five methods have to be
 * written out; motion and wheel events are not covered.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class LiveChartMouseListener2
  implements MouseListener
{
  private FrmLiveChart liveChart;
  
  LiveChartMouseListener2(FrmLiveChart liveChart)
  {
    this.liveChart = liveChart;
  }
  
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    this.liveChart.repaintAll();
  }
  
  @Override
  public final void mouseEntered(MouseEvent e)
  {
    this.liveChart.repaintAll();
  }
  
  @Override
  public final void mouseExited(MouseEvent e)
  {
    this.liveChart.repaintAll();
  }
  
  @Override
  public final void mousePressed(MouseEvent e)
  {
    this.liveChart.repaintAll();
  }
  
  @Override
  public final void mouseReleased(MouseEvent e)
  {
    this.liveChart.repaintAll();
  }
}
