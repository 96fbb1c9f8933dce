/*
 * Moves a ListSelect dialog with the mouse during a drag, using the press point saved in originX
 * and originY as the offset.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ListDragListener extends MouseMotionAdapter {
	private ListSelect select;

	ListDragListener(ListSelect select) {
		super();
		this.select = select;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		// Example: a dialog at (100, 50), a press at (10, 5) and the pointer now at (30, 5) move
		// the dialog to (120, 50).
		select.dialog.setLocation(select.dialog.getLocation().x
				+ e.getX() - select.originX, select.dialog.getLocation().y
				+ e.getY() - select.originY);
	}
}
