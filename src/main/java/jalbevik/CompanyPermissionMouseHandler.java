/*
 * Mouse listener for a company permission form: a double click moves the selected rows from
 * companiesWithoutTable into companiesWithTable, and a popup trigger calls showWithoutPopup.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CompanyPermissionMouseHandler extends MouseAdapter {
  private FrmCompanyPermission permissionForm;

  CompanyPermissionMouseHandler (FrmCompanyPermission permission) {
    this.permissionForm = permission;
  }

  @Override
  public final void mouseClicked (MouseEvent event) {
    if (event.getClickCount() == 2 && !event.isConsumed()) {
      event.consume();
      FrmCompanyPermission.moveSelectedRows(permissionForm,
         permissionForm.companiesWithoutTable,
         permissionForm.companiesWithTable);
    }
  }

  @Override
  public final void mousePressed (MouseEvent event) {
    // Presses go through the release check because Swing reports the popup trigger on press on
    // some platforms and on release on others.
    mouseReleased(event);
  }

  @Override
  public final void mouseReleased (MouseEvent event) {
    if (event.isPopupTrigger()) {
      FrmCompanyPermission.showWithoutPopup(permissionForm, event);
    }
  }
}
