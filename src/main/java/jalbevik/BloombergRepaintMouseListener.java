/*
 * Repaints the owning form's gradientPane on all five mouse button and hover events of the watched
 * component: click, enter, exit, press and release.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class BloombergRepaintMouseListener implements MouseListener
{
  private FrmBloomberg bloomberg;

  BloombergRepaintMouseListener(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }

  /**
   * Each callback does the same single repaint request, so hover changes and button presses both
   * cause the painted background behind the component to be redrawn.
   */
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }

  @Override
  public final void mouseEntered(MouseEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }

  @Override
  public final void mouseExited(MouseEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }

  @Override
  public final void mousePressed(MouseEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }

  @Override
  public final void mouseReleased(MouseEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }
}
