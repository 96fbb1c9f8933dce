/*
 * Disposes the company permission window without saving; PermissionSaveCloseListener is the path
 * that saves first and then reloads the user list.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionCloseListener implements ActionListener {
   private FrmCompanyPermission owner;

   PermissionCloseListener(FrmCompanyPermission owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.dispose();
   }
}
