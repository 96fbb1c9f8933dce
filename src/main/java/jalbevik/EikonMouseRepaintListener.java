/*
 * Repaints the Eikon form's results panel on any click, press, release, entry or exit; every
 * handler makes the same single repaint call, and movement is handled by the motion listener.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class EikonMouseRepaintListener implements MouseListener
{

  private FrmEikon owner;

  EikonMouseRepaintListener(FrmEikon eikon)
  {
    owner = eikon;
  }

  @Override
  public final void mouseClicked(MouseEvent mouseevent)
  {
    owner.resultsPanel.repaint();
  }

  @Override
  public final void mouseEntered(MouseEvent mouseevent)
  {
    owner.resultsPanel.repaint();
  }

  @Override
  public final void mouseExited(MouseEvent mouseevent)
  {
    owner.resultsPanel.repaint();
  }

  @Override
  public final void mousePressed(MouseEvent mouseevent)
  {
    owner.resultsPanel.repaint();
  }

  @Override
  public final void mouseReleased(MouseEvent mouseevent)
  {
    owner.resultsPanel.repaint();
  }
}
