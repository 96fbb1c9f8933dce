package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * A private class, providing the user with the ability to drag the dialog to a desired
 * location.
 *
 ***********************************************************************
 ***********************************************************************/
final class StatsBoxDragListener extends MouseMotionAdapter {

  // The StatsBox instance for which this MouseListener listens for
  // drag events.
  private StatsBox box;

  /**
   * Creates the StatsBoxDragListener.
   *
   * @param dialog
   *            The StatsBox instance for which this MouseListener listens for
   *            drag events.
   */
  StatsBoxDragListener(StatsBox dialog) {
    box = dialog;
  }

  public final void mouseDragged(MouseEvent e) {
    
    // Using the target x and y values periodically supplied during
    // the drag stage of the MouseEvent to move the location of the
    // dialog, giving the "drag dialog" effect.
    box.dialog.setLocation(box.dialog.getLocation().x
                + e.getX() - box.dragX, box.dialog.getLocation().y
                + e.getY() - box.dragY);
  }
}
