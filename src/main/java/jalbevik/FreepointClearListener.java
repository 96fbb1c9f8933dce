/*
 * Empties the freepoint form's filter text when the action fires; nothing is repainted here.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FreepointClearListener implements ActionListener
{

  private FrmFreepoint owner;

  FreepointClearListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent)
  {
    owner.filterText = "";
  }
}
