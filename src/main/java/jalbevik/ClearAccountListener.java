/*
 * Action listener that forwards every action event to the owning account panel's clearAccount,
 * ignoring the event itself.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAccountListener implements ActionListener {
   private PanelAccountMain panel;
   ClearAccountListener(PanelAccountMain owner) {
      this.panel = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.panel.clearAccount();
   }
}
