/*
 * Action listener that copies the editor's current selection by delegating to copySelection; the
 * event is ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyMenuAction implements ActionListener {
   private WrapTableCellEditor editor;

   CopyMenuAction(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void actionPerformed(ActionEvent event) {
      this.editor.copySelection();
   }
}
