/*
 * Action listener that reads the text between the editor pane's selection start and end through
 * getSelectionString and passes it to previewData. It does the same as the F9 key.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InsertSelectionAction implements ActionListener {
   private WrapTableCellEditor editor;

   InsertSelectionAction(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void actionPerformed(ActionEvent event) {
      String selection = this.editor.getSelectionString(this.editor.editorPane, this.editor.editorPane.getSelectionStart(), this.editor.editorPane.getSelectionEnd());
      this.editor.previewData(selection);
   }
}
