/*
 * Repaints the owner's gradient pane on every mouse move or drag over the component it is attached
 * to, so the pane is redrawn after each pointer movement.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

  final class  MorningStarRepaintMouseMotion implements MouseMotionListener
  {
    MorningStarRepaintMouseMotion( FrmMorningStar owner )
    {

      this.owner = owner;
    }

    public final void mouseDragged( MouseEvent event )
    {
      this.owner.gradientPane.repaint();
    }

    public final void mouseMoved( MouseEvent event )
    {
      this.owner.gradientPane.repaint();
    }

    private FrmMorningStar owner;
  }
