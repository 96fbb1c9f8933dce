/*
 * Drags the table's dialog with the mouse. A press stores the pointer position in rowIndex and
 * colIndex. Each drag then moves thisDialog by how far the pointer has moved from that stored
 * point.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class WindowDragListener extends MouseAdapter {
   private TableBox table;

   WindowDragListener(TableBox box) {
      this.table = box;
   }

   public final void mousePressed(MouseEvent event) {
      this.table.rowIndex = event.getX();
      this.table.colIndex = event.getY();
   }

   public final void mouseDragged(MouseEvent event) {
      this.table.thisDialog.setLocation(this.table.thisDialog.getLocation().x + event.getX() - this.table.rowIndex, this.table.thisDialog.getLocation().y + event.getY() - this.table.colIndex);
   }
}
