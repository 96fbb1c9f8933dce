/*
 * Moves the fly query dialog by how far the pointer has moved from the grab point stored in dragX
 * and dragY, so the dialog follows a drag.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class FlyQueryDragMotionAdapter extends MouseMotionAdapter
{

  private FrmFlyQuery owner;

  FlyQueryDragMotionAdapter(FrmFlyQuery paramFrmFlyQuery)
  {
    this.owner = paramFrmFlyQuery;
  }

  @Override
  public final void mouseDragged(MouseEvent paramMouseEvent)
  {
    owner.dialog.setLocation(owner.dialog.getLocation().x + paramMouseEvent.getX() - owner.dragX, owner.dialog.getLocation().y + paramMouseEvent.getY() - owner.dragY);
  }
}
