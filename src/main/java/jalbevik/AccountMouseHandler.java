/*
 * Mouse handler for the account panel: a popup trigger opens the panel's popup menu, and an
 * unconsumed double click edits the account.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AccountMouseHandler extends MouseAdapter {
   private PanelAccountMain panel;
   AccountMouseHandler(PanelAccountMain owner) {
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
         PanelAccountMain.showPopupMenu(this.panel, event);
      }

   }

   public final void mouseClicked(MouseEvent event) {
      if (event.getClickCount() == 2 && !event.isConsumed()) {
         event.consume();
         this.panel.editAccount();
      }

   }
}
