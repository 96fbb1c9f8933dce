/*
 * Runs the freepoint form's insertFreepointCall when the action fires; the listener keeps no state
 * of its own.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FreepointInvokeListener implements ActionListener
{

  private FrmFreepoint owner;

  FreepointInvokeListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void actionPerformed(ActionEvent actionevent)
  {
    owner.insertFreepointCall();
  }
}
