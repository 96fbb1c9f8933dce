/*
 * Starts the download form's refresh thread when the action fires; the listener holds only a
 * reference to the form.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadRefreshListener implements ActionListener
{

  private FrmDownload owner;

  DownloadRefreshListener(FrmDownload download)
  {
    this.owner = download;
  }

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    owner.startRefreshThread();
  }
}
