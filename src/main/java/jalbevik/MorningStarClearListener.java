/*
 * On action, resets the FrmMorningStar form's filterText field to the empty string without
 * triggering any repaint or reload here.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MorningStarClearListener
  implements ActionListener
{
  private FrmMorningStar morningStar;
  
  MorningStarClearListener(FrmMorningStar morningStar)
  {
    this.morningStar = morningStar;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.morningStar.filterText = "";
  }
}
