/*
 * Action listener that does nothing; the editor argument is neither stored nor used.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpEditorListener4 implements ActionListener {
   NoOpEditorListener4(WrapTableCellEditor editor) {
   }

   public final void actionPerformed(ActionEvent event) {
   }
}
