/*
 * Repaints the FrmMorningStar form's gradientPane on each state change of the component this
 * listener is registered with.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MorningStarChangeListener
  implements ChangeListener
{
  private FrmMorningStar morningStar;
  
  MorningStarChangeListener(FrmMorningStar morningStar)
  {
    this.morningStar = morningStar;
  }
  
  @Override
  public final void stateChanged(ChangeEvent e)
  {
    this.morningStar.gradientPane.repaint();
  }
}
