/*
 * Lets the user pick the end date of a download form from a date picker placed at the end-date
 * field.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class DownloadValueEditAdapter extends MouseAdapter
{

  private FrmDownload owner;

  DownloadValueEditAdapter(FrmDownload download)
  {
    this.owner = download;
  }

  @Override
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    JDialog localJDialog = (JDialog) owner.contentPanel.getTopLevelAncestor();
    // The picker starts from the field's current text; getSelectedDate's result replaces it.
    DatePickerDialog localDialogEditor = new DatePickerDialog(localJDialog, owner.endDateField.getLocationOnScreen(), owner.endDateField.getText());
    owner.endDateField.setText(localDialogEditor.getSelectedDate());
  }
}
