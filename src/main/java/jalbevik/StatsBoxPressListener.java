package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A private class, providing the user with the ability to drag the dialog to a desired
 * location.
 *
 ***********************************************************************
 ***********************************************************************/
final class StatsBoxPressListener extends MouseAdapter {

  // The StatsBox instance for which this MouseListener listens for
  // drag events.
  private StatsBox box;

  /**
   * Creates the StatsBoxPressListener.
   *
   * @param dialog
   *            The StatsBox instance for which this MouseListener listens for
   *            drag events.
   */
  StatsBoxPressListener(StatsBox dialog) {
    box = dialog;
  }

  public final void mousePressed(MouseEvent e) {
    
    // Get the x and y values and use them as reference points for
    // the drag event that will follow.
    box.dragX = e.getX();
    box.dragY = e.getY();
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
