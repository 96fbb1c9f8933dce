/*
 * Repaints the owning form's gradientPane whenever the watched scroll bar's value changes, so
 * scrolled content is redrawn over its background.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class BloombergRepaintScrollListener implements AdjustmentListener
{
  private FrmBloomberg bloomberg;

  BloombergRepaintScrollListener(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }

  @Override
  public final void adjustmentValueChanged(AdjustmentEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }
}
