/*
 * Forwards each action event to the download form's moveRowsDown; the event itself is not
 * inspected.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadReloadAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadReloadAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    downloadForm.moveRowsDown();
  }
}
