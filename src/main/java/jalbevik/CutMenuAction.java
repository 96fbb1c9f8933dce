/*
 * Action listener that cuts the editor's current selection by delegating to cutSelection; the
 * event is ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CutMenuAction implements ActionListener {
   private WrapTableCellEditor editor;

   CutMenuAction(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void actionPerformed(ActionEvent event) {
      this.editor.cutSelection();
   }
}
