/*
 * Action listener that pastes into the editor by delegating to pasteSelection; the event is
 * ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasteMenuAction implements ActionListener {
   private WrapTableCellEditor editor;

   PasteMenuAction(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void actionPerformed(ActionEvent event) {
      this.editor.pasteSelection();
   }
}
