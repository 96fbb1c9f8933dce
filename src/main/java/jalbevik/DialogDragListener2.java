/*
 * Moves the table box dialog along with the mouse during a drag.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DialogDragListener2 extends MouseMotionAdapter {

	private TableBox tableBox = null;

	DialogDragListener2(TableBox tableBox) {
		this.tableBox = tableBox;
	}

	public final void mouseDragged(MouseEvent arg0) {
		// The new position is the current location plus the pointer position minus rowIndex and
		// colIndex. For example, location (100,100), pointer (30,20) and stored (10,10) give
		// (120,110).
		tableBox.thisDialog.setLocation(tableBox.thisDialog.getLocation().x + arg0.getX() - tableBox.rowIndex,
				tableBox.thisDialog.getLocation().y + arg0.getY() - tableBox.colIndex);
	}
}
