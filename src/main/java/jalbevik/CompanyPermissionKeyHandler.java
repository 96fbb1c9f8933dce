/*
 * Handles keys in the permission form's table of companies without permission. Delete moves the
 * selected rows into the with-permission table and Ctrl+C copies them. Typed characters build a
 * filter string. Each keystroke stops the form's filter timer, edits the filter text, shows it in
 * the label, re-filters the table and then restarts the timer, so the timer's delay counts from
 * the latest keystroke.
 */
package jalbevik;

import java.awt.Event;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CompanyPermissionKeyHandler extends KeyAdapter {
  private FrmCompanyPermission permissionForm;

  CompanyPermissionKeyHandler (FrmCompanyPermission permission) {
    this.permissionForm = permission;
  }

  @Override
  public final void keyPressed (KeyEvent event) {
    // Delete key
    if (event.getKeyCode() == KeyEvent.VK_DELETE &&
       permissionForm.companiesWithoutTable.getSelectedRow() != -1) {
      FrmCompanyPermission.moveSelectedRows(permissionForm,
         permissionForm.companiesWithoutTable,
         permissionForm.companiesWithTable);
    }

    // Ctrl+C
    if (event.getKeyCode() == KeyEvent.VK_C && (event.getModifiers() &
       Event.CTRL_MASK) !=
       0) {
      FrmCompanyPermission.copySelectedRows(permissionForm,
         permissionForm.companiesWithoutTable);
    }
  }

  @Override
  public final void keyTyped (KeyEvent event) {
    // The timer is stopped before the text changes so that it cannot fire while the filter is half
    // updated.
    permissionForm.filterWithoutTimer.stop();

    // ESC (27) or DEL (127) clears the whole filter and backspace (8) drops one character. Other
    // control characters leave the text as it is, but the table is still re-filtered.
    if (event.getKeyChar() == 27 || event.getKeyChar() == 127) {
      permissionForm.filterWithoutText = "";
    } else if (event.getKeyChar() == 8) {
      // This guard stops a backspace on an empty filter, where substring(0, -1) would throw.
      if (permissionForm.filterWithoutText.length() - 1 >= 0) {
        permissionForm.filterWithoutText = permissionForm.filterWithoutText
           .substring(0,
              permissionForm.filterWithoutText.length() - 1);
      }
    } else if (!Character.isISOControl(event.getKeyChar())) {
      permissionForm.filterWithoutText = permissionForm.filterWithoutText +
         event.getKeyChar();
    }

    permissionForm.selectedWithoutLabel.setText("Filter: " + permissionForm
       .filterWithoutText);
    // The text is re-applied on every typed key, even when it did not change. For example, "ab"
    // followed by backspace filters table 1 by "a".
    FrmCompanyPermission.filterTable(permissionForm, 1,
       permissionForm.filterWithoutText);
    permissionForm.filterWithoutTimer.start();
  }
}
