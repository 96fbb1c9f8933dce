/*
 * Runs searchFormulas on the download form whenever the attached component fires an action; the
 * event is not read.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadSearchAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadSearchAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    downloadForm.searchFormulas();
  }
}
