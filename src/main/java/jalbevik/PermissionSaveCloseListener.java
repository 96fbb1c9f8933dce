/*
 * Saves the permissions, disposes the window, then reloads the list in PanelUserMain.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionSaveCloseListener implements ActionListener {
   private FrmCompanyPermission owner;

   PermissionSaveCloseListener(FrmCompanyPermission owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmCompanyPermission.savePermissions(this.owner);
      this.owner.dispose();
      // The reload runs after savePermissions, so the list is rebuilt once the save call has
      // returned.
      PanelUserMain.loadlist();
   }
}
