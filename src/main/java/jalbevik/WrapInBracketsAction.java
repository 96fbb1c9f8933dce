/*
 * Action listener that passes the editor pane's selected text to createFormula, with empty strings
 * before and after it and the string "true" as the last argument.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WrapInBracketsAction implements ActionListener {
   private WrapTableCellEditor editor;

   WrapInBracketsAction(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void actionPerformed(ActionEvent event) {
      String selection = this.editor.getSelectionString(this.editor.editorPane, this.editor.editorPane.getSelectionStart(), this.editor.editorPane.getSelectionEnd());
      this.editor.createFormula("", selection, "", "true");
   }
}
