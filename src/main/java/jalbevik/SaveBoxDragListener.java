package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A private class to listen to when the user presses the mouse button in the saveBox.
 *
 ***********************************************************************
 ***********************************************************************/
final class SaveBoxDragListener extends MouseAdapter {

  // The SaveBox instance for this interface.
  private SaveBox box;

  /**
   * Creates the SaveBoxDragListener.
   *
   * @param saveBox
   *            The SaveBox instance for this interface.
   */
  SaveBoxDragListener(SaveBox saveBox) {
    box = saveBox;
  }

  public final void mousePressed(MouseEvent e) {
    
    // Get the x and y values of the mouse coordinates at the time
    // of the button's being pressed. This will provide a reference
    // point for the drag that follows.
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
