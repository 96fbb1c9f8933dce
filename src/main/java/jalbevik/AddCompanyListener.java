/*
 * Action listener that asks the owning company panel to add a company whenever its source fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddCompanyListener implements ActionListener {
   private PanelCompanyMain panel;
   AddCompanyListener(PanelCompanyMain owner) {
      panel = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      panel.addCompany();
   }
}
