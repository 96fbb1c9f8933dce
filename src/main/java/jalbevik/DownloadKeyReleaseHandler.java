/*
 * Calls refreshInternalTree on the download form after each key release on the component it is
 * attached to.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DownloadKeyReleaseHandler extends KeyAdapter {
  private FrmDownload downloadForm;

  DownloadKeyReleaseHandler (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void keyReleased (KeyEvent event) {
    downloadForm.refreshInternalTree();
  }
}
