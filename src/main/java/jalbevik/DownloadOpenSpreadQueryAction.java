/*
 * Opens an FrmSpreadQuery, tagged "Download", owned by the shared download dialog and placed 850
 * by 250 scaled pixels from it.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadOpenSpreadQueryAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadOpenSpreadQueryAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    Point location = FrmDownload.dialog.getLocation();
    // With scale 1.25 the offsets are 1062.5 and 312.5, which the int casts cut to 1062 and 312.
    location.setLocation(location.getX() +
       (int)(downloadForm.scale * 850.0F),
       location.getY() + (int)(downloadForm.scale * 250.0F));
    new FrmSpreadQuery(FrmDownload.dialog, location, true, "Download");
  }
}
