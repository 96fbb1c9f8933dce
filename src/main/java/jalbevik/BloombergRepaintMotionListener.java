/*
 * Repaints gradientPane on every mouse move and drag over the watched component; Swing coalesces
 * pending repaint requests, so rapid motion does not paint once per event.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class BloombergRepaintMotionListener implements MouseMotionListener
{
  private FrmBloomberg bloomberg;

  BloombergRepaintMotionListener(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }
  
  @Override
  public final void mouseDragged(MouseEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }

  @Override
  public final void mouseMoved(MouseEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }
}
