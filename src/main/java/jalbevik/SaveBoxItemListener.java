package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A private class to activate a button and so close the SaveBox and send a result as a
 * String.
 *
 ***********************************************************************
 ***********************************************************************/
final class SaveBoxItemListener implements ActionListener {

  // The SaveBox instance for this interface.
  private SaveBox box;
  
  // The index of the button whose text is returned.
  private final int index;

  /**
   * Creates the SaveBoxItemListener class.
   *
   * @param saveBox
   *            The SaveBox instance for this interface.
   * @param i
   *            The index of the button for whose action this listener will
   *            listen.
   */
  SaveBoxItemListener(SaveBox saveBox, int i) {
    box = saveBox;
    index = i;
  }

  public final void actionPerformed(ActionEvent ae) {
    SaveBox.sel = box.buttons[index].getText();
    box.dialog.dispose();
  }
}
