/*
 * Keyboard handler for the company panel. Ctrl+C copies the selection, and typed keys edit a
 * filter string held on the panel, which is then shown in the status label and applied to the
 * panel's table.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CompanyKeyHandler extends KeyAdapter {
   private PanelCompanyMain panel;
   CompanyKeyHandler(PanelCompanyMain owner) {
      panel = owner;
   }

   public final void keyPressed(KeyEvent event) {
      // Mask bit 2 is the Ctrl modifier, so this fires only for Ctrl+C.
      if (event.getKeyCode() == KeyEvent.VK_C && (event.getModifiers() & 2) != 0) {
         PanelCompanyMain.copySelectionToClipboard(panel);
      }

   }

   public final void keyTyped(KeyEvent event) {
      // The refresh timer is stopped while the filter changes and restarted only after the table
      // has been filtered.
      panel.refreshTimer.stop();
      // Delete (127) clears the filter, Backspace (8) drops the last character unless the filter
      // is already empty, and other control characters leave it unchanged.
      if (event.getKeyChar() == 127) {
         panel.filterText = "";
      } else if (event.getKeyChar() == 8) {
         if (panel.filterText.length() - 1 >= 0) {
            panel.filterText = panel.filterText.substring(0, panel.filterText.length() - 1);
         }
      } else if (!Character.isISOControl(event.getKeyChar())) {
         PanelCompanyMain target = panel;
         target.filterText = target.filterText + event.getKeyChar();
      }

      panel.statusLabel.setText("Filter: " + panel.filterText);
      PanelCompanyMain.filterTable(panel, panel.filterText);
      panel.refreshTimer.start();
   }
}
