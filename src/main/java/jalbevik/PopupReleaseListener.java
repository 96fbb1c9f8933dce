/*
 * On a mouse release in the editor pane, resets the initial and final caret markers, refreshes the
 * button selection and bracket colouring, and stores any non-empty selection in txtsel. A
 * right-button release also opens the formula popup at the pointer.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupReleaseListener extends MouseAdapter {
   private WrapTableCellEditor editor;

   PopupReleaseListener(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void mouseReleased(MouseEvent event) {
      this.editor.finalcaret = 0;
      this.editor.initialcaret = 0;
      this.editor.selectButtons(this.editor.editorPane);
      this.editor.colorBrackets(this.editor.editorPane);
      if (this.editor.editorPane.getSelectionStart() != this.editor.editorPane.getSelectionEnd()) {
         this.editor.txtsel = this.editor.editorPane.getSelectedText();
      }

      if (event.getButton() == 3) {
         this.editor.formulaPopup.show(event.getComponent(), event.getX(), event.getY());
      }

   }
}
