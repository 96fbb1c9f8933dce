/*
 * Saves where the mouse was pressed on a ListSelect dialog and moves the dialog during drags. The
 * press must come first so that each drag is measured from the current origin.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListDragPressListener extends MouseAdapter {
	private ListSelect select;

	ListDragPressListener(ListSelect select) {
		super();
		this.select = select;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		select.originX = e.getX();
		select.originY = e.getY();
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		select.dialog.setLocation(select.dialog.getLocation().x
				+ e.getX() - select.originX, select.dialog.getLocation().y
				+ e.getY() - select.originY);
	}
}
