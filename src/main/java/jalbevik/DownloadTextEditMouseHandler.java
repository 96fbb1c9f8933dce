/*
 * A click opens a DatePickerDialog placed at the end date field's screen position and starting
 * from its current text, then stores the chosen date in that field.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class DownloadTextEditMouseHandler extends MouseAdapter {
  private FrmDownload downloadForm;

  DownloadTextEditMouseHandler (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void mouseClicked (MouseEvent event) {
    // This needs the content panel to sit inside a JDialog; any other top-level ancestor makes the
    // cast throw ClassCastException.
    JDialog owner = (JDialog)downloadForm.contentPanel.getTopLevelAncestor();
    DatePickerDialog editor = new DatePickerDialog(owner,
       downloadForm.endDateField.getLocationOnScreen(), downloadForm.endDateField.getText());
    downloadForm.endDateField.setText(editor.getSelectedDate());
  }
}
