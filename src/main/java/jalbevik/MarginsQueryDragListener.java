/*
 * Moves the owner's dialog by mouse drag. A press stores the grab point in the owner's rowCount
 * and columnCount fields, and drags read them back as x and y offsets.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

  final class MarginsQueryDragListener extends MouseAdapter
  {
    MarginsQueryDragListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void mousePressed( MouseEvent event )
    {
      this.owner.rowCount      =  event.getX();

      this.owner.columnCount   =  event.getY();
    }

    public final void mouseDragged( MouseEvent event )
    {
      // A press at (40,12) followed by a drag event at (55,12) moves the dialog 15 pixels right.
      this.owner.dialog.setLocation( this.owner.dialog.getLocation().x + event.getX() - this.owner.rowCount,
                                     this.owner.dialog.getLocation().y + event.getY() - this.owner.columnCount );
    }

    private FrmMarginsQuery owner;
  }
