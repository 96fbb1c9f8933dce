/*
 * Starts a move-drag from a toggle button embedded in the editor's text pane. Before the drag
 * begins, it stores the current equation selection in the editor and records the pane's selection
 * start for ButtonExportTransferHandler.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.TransferHandler;

final class ButtonDragListener2 extends MouseMotionAdapter {
   private WrapTableCellEditor editor;
   private final JTextPane pane;

   ButtonDragListener2(WrapTableCellEditor editor, JTextPane pane) {
      this.editor = editor;
      this.pane = pane;
   }

   public final void mouseDragged(MouseEvent event) {
      this.editor.veccopy = this.editor.getEquationSelection(this.pane);
      this.editor.ctrlv = false;
      ButtonExportTransferHandler.removePosition = this.pane.getSelectionStart();
      JToggleButton source = (JToggleButton)event.getSource();
      TransferHandler transferHandler = source.getTransferHandler();
      // Action 2 is TransferHandler.MOVE, so the button's content is exported as a move and not as
      // a copy.
      transferHandler.exportAsDrag(source, event, 2);
   }
}
