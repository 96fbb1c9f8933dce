/*
 * Lets the user pick the start date of a download form from a popup date picker anchored at the
 * field.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class DownloadFieldEditAdapter extends MouseAdapter
{

  private FrmDownload owner;

  DownloadFieldEditAdapter(FrmDownload download)
  {
    this.owner = download;
  }

  @Override
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
    JDialog localJDialog = (JDialog) owner.contentPanel.getTopLevelAncestor();
    // The picker starts from the field's current text and opens at its screen position;
    // getSelectedDate's result replaces the text.
    DatePickerDialog localDialogEditor = new DatePickerDialog(localJDialog, owner.startDateField.getLocationOnScreen(), owner.startDateField.getText());
    owner.startDateField.setText(localDialogEditor.getSelectedDate());
  }
}
