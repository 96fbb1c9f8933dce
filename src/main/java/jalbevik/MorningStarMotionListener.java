/*
 * Repaints the FrmMorningStar form's gradientPane on every mouse move and every drag over the
 * watched component, so the pane is redrawn as the pointer travels.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class MorningStarMotionListener
  implements MouseMotionListener
{
  private FrmMorningStar morningStar;
  
  MorningStarMotionListener(FrmMorningStar morningStar)
  {
    this.morningStar = morningStar;
  }
  
  @Override
  public final void mouseDragged(MouseEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
  
  @Override
  public final void mouseMoved(MouseEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
}
