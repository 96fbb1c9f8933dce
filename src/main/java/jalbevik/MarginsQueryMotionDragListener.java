/*
 * Moves the dialog on drag using the offsets held in rowCount and columnCount. It records no press
 * itself, so it depends on a press handler having set them.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

  final class MarginsQueryMotionDragListener extends MouseMotionAdapter
  {
    MarginsQueryMotionDragListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void mouseDragged( MouseEvent event )
    {
      this.owner.dialog.setLocation( this.owner.dialog.getLocation().x + event.getX() - this.owner.rowCount,
                                     this.owner.dialog.getLocation().y + event.getY() - this.owner.columnCount );
    }

    private FrmMarginsQuery owner;
  }
