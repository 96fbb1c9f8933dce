/*
 * Removes the rows selected in the download form's table when the action fires, leaving all the
 * work to the form.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadRemoveListener implements ActionListener
{

  private FrmDownload owner;

  DownloadRemoveListener(FrmDownload download)
  {
    this.owner = download;
  }

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    owner.removeSelectedRows();
  }
}
