/*
 * Opens an FrmCondoQuery owned by the shared download dialog, placed 850 by 250 pixels, scaled by
 * the form's scale, right of and below that dialog.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadOpenCondoQueryAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadOpenCondoQueryAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    Point location = FrmDownload.dialog.getLocation();
    // With scale 1.5 and the dialog at (100, 100), the query opens at (1375, 475); the int casts
    // truncate fractional offsets.
    location.setLocation(location.getX() +
       (int)(downloadForm.scale * 850.0F),
       location.getY() + (int)(downloadForm.scale * 250.0F));
    new FrmCondoQuery(FrmDownload.dialog, location, true);
  }
}
