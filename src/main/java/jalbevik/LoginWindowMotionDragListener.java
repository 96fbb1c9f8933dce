/*
 * Moves the frame on drag using the offsets a press handler stored in the owner's dragX and dragY.
 * It records no press itself, so a press handler such as LoginWindowDragListener must run first.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;

  final class LoginWindowMotionDragListener extends MouseMotionAdapter
  {
    LoginWindowMotionDragListener( FrmLogin owner, JFrame frame )
    {
      this.owner = owner;
      this.frame = frame;
    }

    public final void mouseDragged( MouseEvent mouseevent )
    {
      this.frame.setLocation( this.frame.getLocation().x + mouseevent.getX() - this.owner.dragX,
                              this.frame.getLocation().y + mouseevent.getY() - this.owner.dragY );
    }

    private FrmLogin owner;
    private final JFrame frame;
  }
