/*
 * Repaints the freepoint form's gradient pane whenever an adjustable it watches, such as a scroll
 * bar, changes value.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class FreepointAdjustRepaintListener implements AdjustmentListener
{

  private FrmFreepoint owner;

  FreepointAdjustRepaintListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void adjustmentValueChanged(AdjustmentEvent adjustmentevent)
  {
    owner.gradientPane.repaint();
  }
}
