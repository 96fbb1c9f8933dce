/*
 * Repaints the freepoint form's gradient pane on each click, press, release, entry and exit of the
 * mouse; every handler makes the same single call, and the motion listener handles movement.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class FreepointMouseRepaintListener implements MouseListener
{

  private FrmFreepoint owner;

  FreepointMouseRepaintListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void mouseClicked(MouseEvent mouseevent)
  {
    owner.gradientPane.repaint();
  }

  @Override
  public final void mouseEntered(MouseEvent mouseevent)
  {
    owner.gradientPane.repaint();
  }

  @Override
  public final void mouseExited(MouseEvent mouseevent)
  {
    owner.gradientPane.repaint();
  }

  @Override
  public final void mousePressed(MouseEvent mouseevent)
  {
    owner.gradientPane.repaint();
  }

  @Override
  public final void mouseReleased(MouseEvent mouseevent)
  {
    owner.gradientPane.repaint();
  }
}
