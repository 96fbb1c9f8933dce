/*
 * Builds the equation from the fly query form's current choices, then disposes its dialog; the
 * equation is built before disposal.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlyQueryApplyListener implements ActionListener
{

  private FrmFlyQuery owner;

  FlyQueryApplyListener(FrmFlyQuery paramFrmFlyQuery)
  {
    this.owner = paramFrmFlyQuery;
  }

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    owner.buildEquation();
    owner.dialog.dispose();
  }
}
