/*
 * Passes each action event to the download form's renameSelectedPath; nothing from the event is
 * used.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadToggleAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadToggleAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    downloadForm.renameSelectedPath();
  }
}
