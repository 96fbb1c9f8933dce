/*
 * Disposes the owner's dialog when the mouse is released rather than on a full click, so a release
 * alone closes it.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

  final class  MarginsQueryCloseMouseListener extends MouseAdapter
  {
    MarginsQueryCloseMouseListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void mouseReleased( MouseEvent event )
    {
      this.owner.dialog.dispose();
    }

    private FrmMarginsQuery owner;
  }
