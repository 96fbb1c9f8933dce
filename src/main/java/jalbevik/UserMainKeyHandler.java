/*
 * Keyboard handler for the user main panel. Ctrl+C copies the selected rows, and typed keys edit a
 * filter string held on the panel, which is then shown in the message label with a translated
 * "Filter" prefix and applied to the panel's rows.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class UserMainKeyHandler extends KeyAdapter {
   private PanelUserMain panel;
   UserMainKeyHandler(PanelUserMain owner) {
      this.panel = owner;
   }

   public final void keyPressed(KeyEvent event) {
      // Mask bit 2 is the Ctrl modifier, so this fires only for Ctrl+C.
      if (event.getKeyCode() == KeyEvent.VK_C && (event.getModifiers() & 2) != 0) {
         PanelUserMain.copySelectedRowsToClipboard(this.panel);
      }

   }

   public final void keyTyped(KeyEvent event) {
      // The refresh timer is stopped while the filter changes and restarted only after the rows
      // have been filtered.
      this.panel.refreshTimer.stop();
      // Delete (127) clears the filter, Backspace (8) drops the last character unless the filter
      // is empty, and other control characters are ignored.
      if (event.getKeyChar() == 127) {
         this.panel.filterText = "";
      } else if (event.getKeyChar() == 8) {
         if (this.panel.filterText.length() - 1 >= 0) {
            this.panel.filterText = this.panel.filterText.substring(0, this.panel.filterText.length() - 1);
         }
      } else if (!Character.isISOControl(event.getKeyChar())) {
         PanelUserMain target = this.panel;
         target.filterText = target.filterText + event.getKeyChar();
      }

      // The "Filter" label is translated into the language in Jalbevik.lang.
      this.panel.messageLabel.setText(SQLiteAPI.getTranslate("Filter", Jalbevik.lang) + ": " + this.panel.filterText);
      PanelUserMain.filterRows(this.panel, this.panel.filterText);
      this.panel.refreshTimer.start();
   }
}
