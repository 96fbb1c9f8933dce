/*
 * Closes the company edit window by disposing it and saves nothing; CompanyEditSaveListener is the
 * save path.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CompanyEditCloseListener implements ActionListener {
   private FrmCompanyEdit owner;

   CompanyEditCloseListener(FrmCompanyEdit owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.dispose();
   }
}
