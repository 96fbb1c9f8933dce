/*
 * Repaints the freepoint form's gradient pane on each mouse move and drag, so the drawing tracks
 * the pointer continuously.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class FreepointMotionRepaintListener implements MouseMotionListener
{

  private FrmFreepoint owner;

  FreepointMotionRepaintListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void mouseDragged(MouseEvent mouseevent)
  {
    owner.gradientPane.repaint();
  }

  @Override
  public final void mouseMoved(MouseEvent mouseevent)
  {
    owner.gradientPane.repaint();
  }
}
