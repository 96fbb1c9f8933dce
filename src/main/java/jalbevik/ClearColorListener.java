/*
 * Clears the chooser's selection by setting selectedcolor to null, restores the Metal look and
 * feel, and closes the chooser, so code that later reads selectedcolor sees no color.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearColorListener implements ActionListener {
   private FrmColorChooserFrame owner;

   ClearColorListener(FrmColorChooserFrame owner) {
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      CommonMethods.setLookFeel("Metal");
      this.owner.selectedcolor = null;
      this.owner.titleBar.close();
   }
}
