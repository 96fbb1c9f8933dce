/*
 * Cancel handler that disposes the query form's dialog without calling buildEquation, so nothing
 * is built.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CondoQueryCancelAction implements ActionListener {
  private FrmCondoQuery queryForm;

  CondoQueryCancelAction (FrmCondoQuery query) {
    this.queryForm = query;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    queryForm.dialog.dispose();
  }
}
