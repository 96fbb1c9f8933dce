/*
 * Repaints the FrmFreepoint form's gradientPane on mouse press, release and click. The other mouse
 * events fall back to the empty MouseAdapter methods and do nothing.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FreepointRepaintMouseListener
  extends MouseAdapter
{
  private FrmFreepoint freepoint;
  
  FreepointRepaintMouseListener(FrmFreepoint freepoint)
  {
    this.freepoint = freepoint;
  }
  
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    this.freepoint.gradientPane.repaint();
  }
  
  @Override
  public final void mouseReleased(MouseEvent e)
  {
    this.freepoint.gradientPane.repaint();
  }
  
  @Override
  public final void mousePressed(MouseEvent e)
  {
    this.freepoint.gradientPane.repaint();
  }
}
