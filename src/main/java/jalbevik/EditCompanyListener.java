/*
 * Action listener that asks the owning company panel to edit a company whenever its source fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditCompanyListener implements ActionListener {
   private PanelCompanyMain panel;
   EditCompanyListener(PanelCompanyMain owner) {
      panel = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      panel.editCompany();
   }
}
