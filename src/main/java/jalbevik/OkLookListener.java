/*
 * Applies the cloud database settings from the form, switches the look and feel to Nimbus, and
 * only then disposes the dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkLookListener implements ActionListener {
   private FrmCloudDB owner;

   OkLookListener(FrmCloudDB owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      // The settings are read while the dialog's fields still exist, before dispose.
      FrmCloudDB.applySettings(this.owner);
      CommonMethods.setLookFeel("Nimbus");
      this.owner.dialog.dispose();
   }
}
