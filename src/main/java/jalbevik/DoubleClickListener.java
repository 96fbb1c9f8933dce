/*
 * On a double click, and only when a marker object was supplied, replaces the editor pane's text
 * with the date chosen in a date dialog opened at the pane. After every click, it overwrites the
 * newest caret-history entry with the current caret.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class DoubleClickListener extends MouseAdapter {
   private WrapTableCellEditor editor;
   private final Object marker;

   DoubleClickListener(WrapTableCellEditor editor, Object marker) {
      this.editor = editor;
      this.marker = marker;
   }

   public final void mouseClicked(MouseEvent event) {
      JDialog dialog;
      if (event.getClickCount() == 2 && this.marker != null) {
         dialog = new JDialog();
         this.editor.editorPane.setText((new DatePickerDialog(dialog, this.editor.editorPane.getLocationOnScreen(), this.editor.editorPane.getText())).getSelectedDate());
      }

      // The guard skips the overwrite when the caret history is empty.
      if (this.editor.caretHistory.size() > 0) {
         this.editor.caretHistory.set(this.editor.caretHistory.size() - 1, this.editor.editorPane.getCaretPosition());
      }

   }
}
