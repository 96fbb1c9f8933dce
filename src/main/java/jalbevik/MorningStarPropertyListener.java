/*
 * Repaints the FrmMorningStar form's gradientPane on any property change, whatever property name
 * or values the event carries.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class MorningStarPropertyListener
  implements PropertyChangeListener
{
  private FrmMorningStar morningStar;
  
  MorningStarPropertyListener(FrmMorningStar morningStar)
  {
    this.morningStar = morningStar;
  }
  
  @Override
  public final void propertyChange(PropertyChangeEvent event)
  {
    this.morningStar.gradientPane.repaint();
  }
}
