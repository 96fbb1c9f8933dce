package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * A private class to listen to when the user presses and holds the mouse button in the
 * saveBox, which causes the box to move around the screen.
 *
 ***********************************************************************
 ***********************************************************************/
final class SaveBoxMotionListener extends MouseMotionAdapter {

  // The SaveBox instance for this interface.
  private SaveBox box;

  /**
   * Creates the SaveBoxMotionListener.
   *
   * @param saveBox
   *            The SaveBox instance for this interface.
   */
  SaveBoxMotionListener(SaveBox saveBox) {
    box = saveBox;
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
