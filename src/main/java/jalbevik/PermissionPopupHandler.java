/*
 * Shows the permission form's popup menu when a mouse event is the platform's popup trigger.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PermissionPopupHandler extends MouseAdapter {
   private FrmCompanyPermission owner;

   PermissionPopupHandler(FrmCompanyPermission owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      // A press is routed through the release check because some platforms flag the popup trigger
      // on press and others on release.
      mouseReleased(event);
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
      if (event.isPopupTrigger()) {
         FrmCompanyPermission.showWithPopup(this.owner, event);
      }

   }
}
