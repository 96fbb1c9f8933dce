/*
 * Handles mouse presses and releases on a toggle button that sits inside the editor's text pane. A
 * press focuses the pane and, if the button is not yet selected, selects the one-character span at
 * the button's position. A release edits the button's content on a double click, or opens the
 * symbol popup on a right click. Every release ends by marking the button selected, recolouring it
 * and reselecting that single character.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;

final class ButtonMouseListener extends MouseAdapter {
   private WrapTableCellEditor editor;
   private final JToggleButton button;
   private final JTextPane pane;

   ButtonMouseListener(WrapTableCellEditor editor, JToggleButton button, JTextPane pane) {
      this.editor = editor;
      this.button = button;
      this.pane = pane;
   }

   public final void mouseReleased(MouseEvent event) {
      if (event.getClickCount() == 2) {
         // Only the text before the first dot is tested for a bracket, so "[a+b].x" counts as a
         // formula while "x.[a]" does not.
         if (!this.button.getText().split("\\.")[0].contains("[")) {
            this.editor.editSymbol();
         } else {
            // bracketed buttons hold a formula that is edited in an input box
            String text = this.button.getText();
            JDialog dialog;
            (dialog = new JDialog()).setName("serieschart");
            String formula;
            // The box is seeded with the text stripped of its brackets. A null result leaves the
            // button text unchanged.
            if ((formula = (new InputBox(dialog, MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Formula", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Formula", Jalbevik.lang), text.replace("[", "").replace("]", ""))).getSelectionValue()) != null) {
               this.button.setText("[" + formula + "]");
            }
         }
      } else if (event.getButton() == 3) {
         if (!this.button.isSelected()) {
            // viewToModel maps the top-left corner of the button's parent to a document offset.
            // The selection below spans the one character at that offset.
            this.editor.buttoncaret = this.pane.viewToModel(this.button.getParent().getBounds().getLocation());
         }

         this.editor.symbolPopup.show(event.getComponent(), event.getX(), event.getY());
         String selection = this.editor.getSelectionString(this.pane, this.pane.getSelectionStart(), this.pane.getSelectionEnd());
         // The popup enables formula editing only when the selected text contains a bracket, and
         // symbol editing otherwise.
         if (!selection.contains("[")) {
            this.editor.editFormulaItem.setEnabled(false);
            this.editor.editSymbolItem.setEnabled(true);
         } else {
            this.editor.editFormulaItem.setEnabled(true);
            this.editor.editSymbolItem.setEnabled(false);
         }
      }

      this.button.setSelected(true);
      this.pane.setSelectionStart(this.editor.buttoncaret);
      this.pane.setSelectionEnd(this.editor.buttoncaret + 1);
      this.editor.txtsel = " ";
      this.button.setForeground(CColor.colorFG);
   }

   public final void mousePressed(MouseEvent event) {
      this.pane.requestFocus();
      if (!this.button.isSelected()) {
         this.editor.buttoncaret = this.pane.viewToModel(this.button.getParent().getBounds().getLocation());
         this.pane.setSelectionStart(this.editor.buttoncaret);
         this.pane.setSelectionEnd(this.editor.buttoncaret + 1);
         this.editor.txtsel = " ";
      }

      this.editor.selectButtons(this.pane);
      this.button.setSelected(true);
      this.button.setForeground(CColor.colorFG);
   }
}
