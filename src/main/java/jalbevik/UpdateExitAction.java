/*
 * Action listener that sets UpdateVersion.update and then terminates the JVM with exit status 0.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateExitAction implements ActionListener {
   UpdateExitAction(UpdateVersionGUI gui) {
   }

   public final void actionPerformed(ActionEvent event) {
      UpdateVersion.update = true;
      System.exit(0);
   }
}
