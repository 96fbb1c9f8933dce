/*
 * Moves the selected rows from companiesWithTable to companiesWithoutTable through the static
 * FrmCompanyPermission.moveSelectedRows. PermissionSaveListener moves them the other way.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionRefreshListener implements ActionListener {
   private FrmCompanyPermission owner;

   PermissionRefreshListener(FrmCompanyPermission owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmCompanyPermission.moveSelectedRows(this.owner, this.owner.companiesWithTable, this.owner.companiesWithoutTable);
   }
}
