/*
 * Handles both ends of dragging the fly query dialog: a press stores the grab point, and a drag
 * moves the dialog so that point stays under the pointer.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FlyQueryDragStartAdapter extends MouseAdapter
{

  private FrmFlyQuery owner;

  FlyQueryDragStartAdapter(FrmFlyQuery paramFrmFlyQuery)
  {
    this.owner = paramFrmFlyQuery;
  }

  @Override
  public final void mousePressed(MouseEvent paramMouseEvent)
  {
    owner.dragX = paramMouseEvent.getX();
    owner.dragY = paramMouseEvent.getY();
  }

  @Override
  public final void mouseDragged(MouseEvent paramMouseEvent)
  {
    // Grab at (10,5), drag to (30,8): the dialog moves 20 right and 3 down.
    owner.dialog.setLocation(owner.dialog.getLocation().x + paramMouseEvent.getX() - owner.dragX, owner.dialog.getLocation().y + paramMouseEvent.getY() - owner.dragY);
  }
}
