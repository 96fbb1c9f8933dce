/*
 * Repaints the freepoint form's gradient pane whenever a watched component gains or loses focus,
 * so focus-dependent drawing is refreshed.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FreepointFocusRepaintListener implements FocusListener
{

  private FrmFreepoint owner;

  FreepointFocusRepaintListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void focusGained(FocusEvent focusevent)
  {
    owner.gradientPane.repaint();
  }

  @Override
  public final void focusLost(FocusEvent focusevent)
  {
    owner.gradientPane.repaint();
  }
}
