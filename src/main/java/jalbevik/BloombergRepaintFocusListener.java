/*
 * Repaints the owning form's gradientPane both when the watched component gains focus and when it
 * loses it, so focus-driven visual changes are redrawn.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class BloombergRepaintFocusListener implements FocusListener
{
  private FrmBloomberg bloomberg;

  BloombergRepaintFocusListener(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }

  @Override
  public final void focusGained(FocusEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }

  @Override
  public final void focusLost(FocusEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }
}
