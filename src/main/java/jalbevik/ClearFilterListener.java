/*
 * Resets the permission form's filterWithoutText to an empty string on an action; this listener
 * does not refilter any table itself.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearFilterListener implements ActionListener {
   private FrmCompanyPermission owner;

   ClearFilterListener(FrmCompanyPermission owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.filterWithoutText = "";
   }
}
