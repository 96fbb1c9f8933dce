/*
 * Repaints the freepoint form's gradient pane on every value change of an adjustable it listens
 * to, such as a scroll bar.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class FreepointScrollRepaintListener implements AdjustmentListener
{

  private FrmFreepoint owner;

  FreepointScrollRepaintListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void adjustmentValueChanged(AdjustmentEvent adjustmentevent)
  {
    owner.gradientPane.repaint();
  }
}
