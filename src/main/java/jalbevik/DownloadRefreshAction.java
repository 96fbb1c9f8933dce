/*
 * Forwards each action event to the download form's moveRowsUp; the event itself is not inspected.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadRefreshAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadRefreshAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    downloadForm.moveRowsUp();
  }
}
