package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

/**
 * A private class to listen to when the user releases the mouse button in the statsBox,
 * causing the box to close.
 *
 ***********************************************************************
 ***********************************************************************/
final class StatsBoxReleaseListener extends MouseAdapter {

  // The StatsBox instance for this interface.
  private StatsBox box;

  // The dialog from which the StatsBox was opened.
  private final JDialog dialog;

  /**
   * Creates the StatsBoxReleaseListener.
   *
   * @param statsBox
   *            The StatsBox instance for this interface.
   * @param streamlineWaitDialog
   *            The dialog from which the StatsBox was opened.
   */
  StatsBoxReleaseListener(StatsBox statsBox, JDialog streamlineWaitDialog) {
    box = statsBox;
    dialog = streamlineWaitDialog;
  }

  public final void mouseReleased(MouseEvent me) {

    // Releasing the mouse closes the StatsBox; the Metal look and feel is
    // restored first when the owning dialog has no title.
    if (dialog.getTitle().equals(""))
      CommonMethods.setLookFeel("Metal");

    box.dialog.dispose();
  }
}
