/*
 * Lets the user drag a message box. A press stores the pointer position in the box's width and
 * height fields, and each drag moves the window by how far the pointer has moved from that point.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MsgBoxPressListener extends MouseAdapter {
	private MsgBox box;

	MsgBoxPressListener(MsgBox box) {
		super();
		this.box = box;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		box.width = e.getX();
		box.height = e.getY();
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		box.self.setLocation(box.self.getLocation().x + e.getX()
				- box.width, box.self.getLocation().y + e.getY() - box.height);
	}
}
