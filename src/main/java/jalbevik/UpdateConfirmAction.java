/*
 * Action listener that sets UpdateVersion.update and calls UpdateVersionGUI.launchApp with the
 * stored window.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateConfirmAction implements ActionListener {
   private UpdateVersionGUI gui;

   UpdateConfirmAction(UpdateVersionGUI gui) {
      this.gui = gui;
   }

   public final void actionPerformed(ActionEvent event) {
      UpdateVersion.update = true;
      UpdateVersionGUI.launchApp(this.gui);
   }
}
