/*
 * Lets the user drag the frame with the mouse. A press records the grab point in the owner's dragX
 * and dragY, and each drag moves the frame so that point stays under the cursor.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

  final class  LoginWindowDragListener extends MouseAdapter
  {
    LoginWindowDragListener( FrmLogin owner, JFrame frame )
    {
      this.owner = owner;
      this.frame = frame;
    }

    public final void mousePressed( MouseEvent mouseevent )
    {
      this.owner.dragX    = mouseevent.getX();

      this.owner.dragY = mouseevent.getY();
    }

    public final void mouseDragged( MouseEvent mouseevent )
    {
      // Event coordinates are relative to the source component: grabbing at (10,5) and dragging to
      // (30,5) moves the frame 20 pixels right.
      this.frame.setLocation( this.frame.getLocation().x + mouseevent.getX() - this.owner.dragX,
                              this.frame.getLocation().y + mouseevent.getY() - this.owner.dragY );
    }

    private FrmLogin owner;
    private final JFrame frame;
  }
