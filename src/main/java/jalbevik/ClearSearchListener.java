/*
 * Resets the permission form's filterWithText to an empty string on an action; this listener does
 * not refilter any table itself.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearSearchListener implements ActionListener {
   private FrmCompanyPermission owner;

   ClearSearchListener(FrmCompanyPermission owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.filterWithText = "";
   }
}
