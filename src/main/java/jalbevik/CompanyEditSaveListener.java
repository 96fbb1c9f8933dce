/*
 * Hands the owning form to the static FrmCompanyEdit.saveCompany when the save control fires; the
 * listener holds no other state.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CompanyEditSaveListener implements ActionListener {
   private FrmCompanyEdit owner;

   CompanyEditSaveListener(FrmCompanyEdit owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      FrmCompanyEdit.saveCompany(this.owner);
   }
}
