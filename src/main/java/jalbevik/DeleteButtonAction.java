/*
 * Action listener that deletes the editor's current selection by delegating to deleteSelection;
 * the event is ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteButtonAction implements ActionListener {
   private WrapTableCellEditor editor;

   DeleteButtonAction(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void actionPerformed(ActionEvent event) {
      this.editor.deleteSelection();
   }
}
