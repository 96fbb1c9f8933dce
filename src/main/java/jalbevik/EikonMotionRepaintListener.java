/*
 * Repaints the Eikon form's results panel on every mouse move or drag, so its drawing follows the
 * pointer.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class EikonMotionRepaintListener implements MouseMotionListener
{

  private FrmEikon owner;

  EikonMotionRepaintListener(FrmEikon eikon)
  {
    owner = eikon;
  }

  @Override
  public final void mouseDragged(MouseEvent mouseevent)
  {
    owner.resultsPanel.repaint();
  }

  @Override
  public final void mouseMoved(MouseEvent mouseevent)
  {
    owner.resultsPanel.repaint();
  }
}
