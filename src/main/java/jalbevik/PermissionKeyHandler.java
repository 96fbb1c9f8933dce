/*
 * Handles keys on the company permission form. A press of Delete with a row selected moves the
 * selected rows from the companies-with table to the companies-without table, and Ctrl+C copies
 * the selected rows. Typed characters build a filter text that is shown in a label and passed to
 * filterTable, with the filter timer stopped before and started again after each change.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PermissionKeyHandler extends KeyAdapter {
   private FrmCompanyPermission owner;

   PermissionKeyHandler(FrmCompanyPermission owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void keyPressed(KeyEvent event) {
      if (event.getKeyCode() == KeyEvent.VK_DELETE && this.owner.companiesWithTable.getSelectedRow() != -1) {
         FrmCompanyPermission.moveSelectedRows(this.owner, this.owner.companiesWithTable, this.owner.companiesWithoutTable);
      }

      // Modifier bit 2 is the Control key mask, so this matches Ctrl+C.
      if (event.getKeyCode() == KeyEvent.VK_C && (event.getModifiers() & 2) != 0) {
         FrmCompanyPermission.copySelectedRows(this.owner, this.owner.companiesWithTable);
      }

   }

   @Override
   public final void keyTyped(KeyEvent event) {
      this.owner.filterWithTimer.stop();
      // Escape and Delete clear the filter, Backspace removes the last character
      if (event.getKeyChar() != '\u001b' && event.getKeyChar() != 127) {
         if (event.getKeyChar() == '\b') {
            // The length check keeps Backspace on an empty filter from failing; the filter just
            // stays empty.
            if (this.owner.filterWithText.length() - 1 >= 0) {
               this.owner.filterWithText = this.owner.filterWithText.substring(0, this.owner.filterWithText.length() - 1);
            }
         } else if (!Character.isISOControl(event.getKeyChar())) {
            FrmCompanyPermission permission = this.owner;
            String text = permission.filterWithText;
            permission.filterWithText = text + event.getKeyChar();
         }
      } else {
         this.owner.filterWithText = "";
      }

      this.owner.selectedWithLabel.setText("Filter: " + this.owner.filterWithText);
      FrmCompanyPermission.filterTable(this.owner, 2, this.owner.filterWithText);
      this.owner.filterWithTimer.start();
   }
}
