/*
 * Button action that rebuilds the download form's internal tree by calling its refreshInternalTree
 * method on each click.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadUpdateAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadUpdateAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    downloadForm.refreshInternalTree();
  }
}
