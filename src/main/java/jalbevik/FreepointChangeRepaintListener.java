/*
 * Repaints the freepoint form's gradient pane on every change event from a source it is registered
 * with.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FreepointChangeRepaintListener implements ChangeListener
{

  private FrmFreepoint owner;

  FreepointChangeRepaintListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void stateChanged(ChangeEvent changeevent)
  {
    owner.gradientPane.repaint();
  }
}
