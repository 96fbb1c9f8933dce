package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A private class to listen to when the user releases the mouse button in the saveBox.
 * Releasing the button closes the box.
 *
 ***********************************************************************
 ***********************************************************************/
final class SaveBoxReleaseListener extends MouseAdapter {

  // The SaveBox instance for this interface.
  private SaveBox box;

  /**
   * Creates the SaveBoxReleaseListener.
   *
   * @param saveBox
   *            The SaveBox instance for this interface.
   */
  SaveBoxReleaseListener(SaveBox saveBox) {
    box = saveBox;
  }

  public final void mouseReleased(MouseEvent me) {
    box.dialog.dispose();
  }
}
