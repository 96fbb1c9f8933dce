/*
 * Moves a ListSelect2 dialog with the mouse during a drag, using the press point saved in originX
 * and originY as the offset.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ListDragListener2 extends MouseMotionAdapter {
	private ListSelect2 select;

	ListDragListener2(ListSelect2 select) {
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
