/*
 * Reruns searchFormulas on the download form after every key release, including keys such as
 * arrows that change no text.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DownloadSearchKeyHandler extends KeyAdapter {
  private FrmDownload downloadForm;

  DownloadSearchKeyHandler (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void keyReleased (KeyEvent event) {
    downloadForm.searchFormulas();
  }
}
