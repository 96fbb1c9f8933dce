/*
 * Opens an FrmFlyQuery owned by the shared download dialog, offset right and down from it by 850
 * and 250 pixels times the form's scale.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadOpenFlyQueryAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadOpenFlyQueryAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    Point location = FrmDownload.dialog.getLocation();
    // With scale 0.8 and the dialog at (0, 0), the offsets are 680 and 200, so the query opens at
    // (680, 200).
    location.setLocation(location.getX() +
       (int)(downloadForm.scale * 850.0F),
       location.getY() + (int)(downloadForm.scale * 250.0F));
    new FrmFlyQuery(FrmDownload.dialog, location, true);
  }
}
