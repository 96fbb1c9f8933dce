/*
 * Action listener that starts company permission editing on the owning panel, the same call
 * CompanyMouseHandler makes on double click.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditCompanyPermissionListener implements ActionListener {
   private PanelCompanyMain panel;
   EditCompanyPermissionListener(PanelCompanyMain owner) {
      panel = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      panel.editCompanyPermission();
   }
}
