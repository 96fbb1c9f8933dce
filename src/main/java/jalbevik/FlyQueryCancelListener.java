/*
 * Closes the fly query dialog when the action fires, without calling buildEquation as the apply
 * listener does.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlyQueryCancelListener implements ActionListener
{

  private FrmFlyQuery owner;

  FlyQueryCancelListener(FrmFlyQuery paramFrmFlyQuery)
  {
    this.owner = paramFrmFlyQuery;
  }

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    owner.dialog.dispose();
  }
}
