/*
 * Repaints the FrmMorningStar form's gradientPane both when the watched component gains focus and
 * when it loses focus, so the pane is redrawn on each focus change.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class MorningStarFocusListener
  implements FocusListener
{
  private FrmMorningStar morningStar;
  
  MorningStarFocusListener(FrmMorningStar morningStar)
  {
    this.morningStar = morningStar;
  }
  
  @Override
  public final void focusGained(FocusEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
  
  @Override
  public final void focusLost(FocusEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
}
