/*
 * Action listener that selects all of the editor's text through selectAllText; the event is
 * ignored.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAllButtonAction implements ActionListener {
   private WrapTableCellEditor editor;

   SelectAllButtonAction(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void actionPerformed(ActionEvent event) {
      this.editor.selectAllText();
   }
}
