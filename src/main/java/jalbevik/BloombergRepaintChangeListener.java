/*
 * Repaints the owning form's gradientPane whenever a watched component reports a state change, so
 * its painted background is redrawn afterwards.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class BloombergRepaintChangeListener implements ChangeListener
{
  private FrmBloomberg bloomberg;

  BloombergRepaintChangeListener(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }
  
  @Override
  public final void stateChanged(ChangeEvent e)
  {
    this.bloomberg.gradientPane.repaint();
  }
}
