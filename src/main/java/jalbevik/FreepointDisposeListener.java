/*
 * Closes the freepoint form by disposing its dialog when the action fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FreepointDisposeListener implements ActionListener
{

  private FrmFreepoint owner;

  FreepointDisposeListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent)
  {
    owner.dialog.dispose();
  }
}
