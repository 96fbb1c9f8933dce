/*
 * OK handler: calls buildEquation on the query form and only then disposes its dialog, so building
 * comes before closing.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CondoQueryOkAction implements ActionListener {
  private FrmCondoQuery queryForm;

  CondoQueryOkAction (FrmCondoQuery query) {
    this.queryForm = query;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    queryForm.buildEquation();
    queryForm.dialog.dispose();
  }
}
