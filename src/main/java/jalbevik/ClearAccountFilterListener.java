/*
 * Action listener that clears the account panel's selected account by setting it to an empty
 * string.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAccountFilterListener implements ActionListener {
   private PanelAccountMain panel;
   ClearAccountFilterListener(PanelAccountMain owner) {
      this.panel = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.panel.selectedAccount = "";
   }
}
