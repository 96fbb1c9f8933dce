/*
 * Action listener that resets the company panel's filter text to an empty string whenever its
 * source fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearCompanyFilterListener implements ActionListener {
   private PanelCompanyMain panel;
   ClearCompanyFilterListener(PanelCompanyMain owner) {
      panel = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      panel.filterText = "";
   }
}
