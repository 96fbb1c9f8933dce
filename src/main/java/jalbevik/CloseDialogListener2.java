/*
 * Disposes the cloud database form's dialog without applying any settings, unlike OkLookListener.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener2 implements ActionListener {
   private FrmCloudDB owner;

   CloseDialogListener2(FrmCloudDB owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.owner.dialog.dispose();
   }
}
