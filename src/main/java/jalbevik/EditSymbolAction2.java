/*
 * Action listener that calls the editor's editSymbol method on every event and ignores the event
 * itself.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditSymbolAction2 implements ActionListener {
   private WrapTableCellEditor editor;

   EditSymbolAction2(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void actionPerformed(ActionEvent event) {
      this.editor.editSymbol();
   }
}
