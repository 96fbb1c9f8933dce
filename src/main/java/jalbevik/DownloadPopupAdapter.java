/*
 * Shows the download form's table menu when the platform's popup trigger occurs.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DownloadPopupAdapter extends MouseAdapter
{

  private FrmDownload owner;

  DownloadPopupAdapter(FrmDownload download)
  {
    this.owner = download;
  }

  @Override
  public final void mousePressed(MouseEvent paramMouseEvent)
  {
    // A press goes to the release handler because isPopupTrigger is true on press on some
    // platforms and on release on others.
    mouseReleased(paramMouseEvent);
  }

  @Override
  public final void mouseReleased(MouseEvent paramMouseEvent)
  {
    if (paramMouseEvent.isPopupTrigger())
    {
      owner.showTableMenu(paramMouseEvent);
    }
  }
}
