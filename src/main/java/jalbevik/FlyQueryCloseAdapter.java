/*
 * Disposes the fly query dialog on a mouse release over the component it is attached to, without
 * building the equation.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FlyQueryCloseAdapter extends MouseAdapter
{

  private FrmFlyQuery owner;

  FlyQueryCloseAdapter(FrmFlyQuery paramFrmFlyQuery)
  {
    this.owner = paramFrmFlyQuery;
  }

  @Override
  public final void mouseReleased(MouseEvent paramMouseEvent)
  {
    owner.dialog.dispose();
  }
}
