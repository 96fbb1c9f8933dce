/*
 * Mouse handler for the user panel: a popup trigger opens the panel's popup menu, and an
 * unconsumed double click edits user permissions.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class UserMainMouseHandler extends MouseAdapter {
   private PanelUserMain panel;

   UserMainMouseHandler(PanelUserMain owner) {
      this.panel = owner;
   }

   /**
    * Presses go through the release check because the popup trigger can arrive on either press or
    * release, depending on platform.
    */
   public final void mousePressed(MouseEvent event) {
      mouseReleased(event);
   }

   public final void mouseReleased(MouseEvent event) {
      if (event.isPopupTrigger()) {
         PanelUserMain.showPopupMenu(this.panel, event);
      }

   }

   public final void mouseClicked(MouseEvent event) {
      if (event.getClickCount() == 2 && !event.isConsumed()) {
         event.consume();
         this.panel.editUserPermission();
      }

   }
}
