/*
 * Moves the selected rows from companiesWithoutTable to companiesWithTable through
 * moveSelectedRows. It passes the source and target tables in the reverse order from
 * PermissionRefreshListener.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionSaveListener implements ActionListener {
   private FrmCompanyPermission owner;

   PermissionSaveListener(FrmCompanyPermission owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmCompanyPermission.moveSelectedRows(this.owner, this.owner.companiesWithoutTable, this.owner.companiesWithTable);
   }
}
