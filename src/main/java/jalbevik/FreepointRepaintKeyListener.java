/*
 * Repaints the FrmFreepoint form's gradientPane on each key press and each key release, so the
 * pane is redrawn around every keystroke in the watched component.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FreepointRepaintKeyListener
  extends KeyAdapter
{
  private FrmFreepoint freepoint;
  
  FreepointRepaintKeyListener(FrmFreepoint freepoint)
  {
    this.freepoint = freepoint;
  }
  
  @Override
  public final void keyPressed(KeyEvent e)
  {
    this.freepoint.gradientPane.repaint();
  }
  
  @Override
  public final void keyReleased(KeyEvent e)
  {
    this.freepoint.gradientPane.repaint();
  }
}
