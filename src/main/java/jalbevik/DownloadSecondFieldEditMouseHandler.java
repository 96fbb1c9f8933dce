/*
 * On a click, opens a DatePickerDialog at the end date field, seeded with that field's text, and
 * writes the picked date back into the field.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class DownloadSecondFieldEditMouseHandler extends MouseAdapter {
  private FrmDownload downloadForm;

  DownloadSecondFieldEditMouseHandler (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void mouseClicked (MouseEvent event) {
    // The cast requires the content panel's top-level ancestor to be a JDialog, or it throws
    // ClassCastException.
    JDialog owner = (JDialog)downloadForm.contentPanel.getTopLevelAncestor();
    DatePickerDialog editor = new DatePickerDialog(owner,
       downloadForm.endDateField.getLocationOnScreen(), downloadForm.endDateField.getText());
    downloadForm.endDateField.setText(editor.getSelectedDate());
  }
}
