/*
 * Button handler that passes the action to the download form's deleteSelectedPaths and ignores the
 * event's contents.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadCancelAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadCancelAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    downloadForm.deleteSelectedPaths();
  }
}
