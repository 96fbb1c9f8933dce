/*
 * Repaints the FrmMorningStar form's gradientPane on each of the five mouse events. Because the
 * class implements MouseListener directly, press, release, click, enter and exit all have to be
 * written out here, and motion events need a separate listener.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class MorningStarButtonMouseListener
  implements MouseListener
{
  private FrmMorningStar morningStar;
  
  MorningStarButtonMouseListener(FrmMorningStar morningStar)
  {
    this.morningStar = morningStar;
  }
  
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
  
  @Override
  public final void mouseEntered(MouseEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
  
  @Override
  public final void mouseExited(MouseEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
  
  @Override
  public final void mousePressed(MouseEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
  
  @Override
  public final void mouseReleased(MouseEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
}
