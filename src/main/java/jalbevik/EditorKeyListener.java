/*
 * Keyboard handling for the equation editor pane. keyPressed maps Ctrl shortcuts, Delete, F9 and
 * Escape to editor operations. For any other key, it appends an undo snapshot whenever the
 * equation text has changed. keyReleased then syncs the stored selection, the button selection and
 * the text colouring. textHistory and caretHistory are read at the same index, so they are kept as
 * parallel lists.
 */
package jalbevik;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

final class EditorKeyListener extends KeyAdapter {
   private WrapTableCellEditor editor;

   EditorKeyListener(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void keyPressed(KeyEvent event) {
      // Key code 67 is C and modifier bit 2 is the Ctrl mask. The same test guards X (88), Z (90),
      // V (86) and A (65) below.
      if (event.getKeyCode() == 67 && (event.getModifiers() & 2) != 0) {
         event.consume();
         this.editor.copySelection();
      } else if (event.getKeyCode() == 88 && (event.getModifiers() & 2) != 0) {
         event.consume();
         this.editor.cutSelection();
      } else if (event.getKeyCode() == 90 && (event.getModifiers() & 2) != 0) {
         // undo: restore the previous entry of the text history
         if (this.editor.textHistory.size() > 1) {
            String previousText = (String)this.editor.textHistory.get(this.editor.textHistory.size() - 2);
            // For example, with three snapshots the entries at index 1 are reloaded, and the last
            // text entry is then removed.
            int previousCaret = (Integer)this.editor.caretHistory.get(this.editor.textHistory.size() - 2);
            this.editor.editorPane.setText("");
            this.editor.loadEquation(previousText, "");
            this.editor.textHistory.remove(this.editor.textHistory.size() - 1);

            // setCaretPosition throws if the saved offset lies beyond the reloaded document. The
            // exception is swallowed, so undo still completes.
            try {
               this.editor.editorPane.setCaretPosition(previousCaret);
            } catch (Exception e) {
            }
         }
      } else if (event.getKeyCode() == 127) {
         // The event is consumed only when a range is selected. A plain Delete with no selection
         // therefore reaches the pane's default handling as well as deleteSelection.
         if (this.editor.editorPane.getSelectionStart() < this.editor.editorPane.getSelectionEnd()) {
            event.consume();
         }

         this.editor.deleteSelection();
      } else if (event.getKeyCode() == 120) {
         // Key code 120 is F9. It passes the selected text to previewData, like
         // InsertSelectionAction.
         String selection = this.editor.getSelectionString(this.editor.editorPane, this.editor.editorPane.getSelectionStart(), this.editor.editorPane.getSelectionEnd());
         this.editor.previewData(selection);
      } else if (event.getKeyCode() == 86 && (event.getModifiers() & 2) != 0) {
         event.consume();
         this.editor.pasteSelection();
      } else if (event.getKeyCode() == 65 && (event.getModifiers() & 2) != 0) {
         this.editor.selectAllText();
      } else if (event.getKeyCode() == 27) {
         event.consume();
         this.editor.veccopy = new Vector();
      } else {
         // Comparing with the last snapshot keeps keys that leave the equation unchanged from
         // adding history entries.
         String lastText = (String)this.editor.textHistory.get(this.editor.textHistory.size() - 1);
         if (!this.editor.getEquationString(this.editor.editorPane).equals(lastText)) {
            this.editor.textHistory.add(this.editor.getEquationString(this.editor.editorPane));
            this.editor.caretHistory.add(this.editor.editorPane.getCaretPosition());
         }
      }

   }

   public final void keyReleased(KeyEvent event) {
      this.editor.txtsel = this.editor.editorPane.getSelectedText();
      this.editor.selectButtons(this.editor.editorPane);
      // Column 0 gets bracket colouring; other columns show plain white text.
      if (this.editor.selectedcol == 0) {
         this.editor.colorBrackets(this.editor.editorPane);
      } else {
         this.editor.editorPane.setForeground(Color.WHITE);
      }

   }
}
