/*
 * While text is selected in the editor pane, each drag stores the selection's end offset in
 * TextPaneTransferHandler.caret. When the caret sits at the selection start, the selection length
 * is added to it: a caret of 4 with a selection from 4 to 9 gives 9.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class TextPaneDragListener extends MouseMotionAdapter {
   private WrapTableCellEditor editor;

   TextPaneDragListener(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void mouseDragged(MouseEvent event) {
      if (this.editor.txtsel != null && !this.editor.txtsel.equals("")) {
         if (this.editor.editorPane.getCaretPosition() == this.editor.editorPane.getSelectionStart()) {
            TextPaneTransferHandler.caret = this.editor.editorPane.getCaretPosition() + this.editor.editorPane.getSelectionEnd() - this.editor.editorPane.getSelectionStart();
         } else {
            TextPaneTransferHandler.caret = this.editor.editorPane.getCaretPosition();
         }

      }
   }
}
