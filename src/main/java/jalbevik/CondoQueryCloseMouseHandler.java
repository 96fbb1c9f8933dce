/*
 * Disposes the query form's dialog on any mouse release, whatever the button or click count.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CondoQueryCloseMouseHandler extends MouseAdapter {
  private FrmCondoQuery queryForm;

  CondoQueryCloseMouseHandler (FrmCondoQuery query) {
    this.queryForm = query;
  }

  @Override
  public final void mouseReleased (MouseEvent event) {
    queryForm.dialog.dispose();
  }
}
