/*
 * Closes the color chooser without changing its selected color, after switching the look and feel
 * back to Metal.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelColorListener implements ActionListener {
   private FrmColorChooserFrame owner;

   CancelColorListener(FrmColorChooserFrame owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      CommonMethods.setLookFeel("Metal");
      this.owner.titleBar.close();
   }
}
