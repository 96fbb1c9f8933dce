/*
 * Mouse handler for the company panel: a popup trigger opens the panel's popup menu, and an
 * unconsumed double click edits company permissions.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CompanyMouseHandler extends MouseAdapter {
   private PanelCompanyMain panel;
   CompanyMouseHandler(PanelCompanyMain owner) {
      panel = owner;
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
         PanelCompanyMain.showPopupMenu(panel, event);
      }

   }

   public final void mouseClicked(MouseEvent event) {
      if (event.getClickCount() == 2 && !event.isConsumed()) {
         event.consume();
         panel.editCompanyPermission();
      }

   }
}
