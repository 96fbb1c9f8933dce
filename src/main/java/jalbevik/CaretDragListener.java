/*
 * Turns each mouse drag over the editor's pane into a document offset, stores it in the editor as
 * finalcaret, and refreshes the editor's buttons.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CaretDragListener extends MouseAdapter {
   private WrapTableCellEditor editor;

   CaretDragListener(WrapTableCellEditor editor) {
      this.editor = editor;
   }

   public final void mouseDragged(MouseEvent event) {
      this.editor.ctrlv = false;
      // Subtracting the pane's location from the event point gives pane coordinates for
      // viewToModel.
      Point point;
      (point = new Point()).setLocation(event.getPoint().getX() - this.editor.editorPane.getLocation().getX(), event.getPoint().getY() - this.editor.editorPane.getLocation().getY());
      this.editor.finalcaret = this.editor.editorPane.viewToModel(point);
      this.editor.selectButtons(this.editor.editorPane);
   }
}
