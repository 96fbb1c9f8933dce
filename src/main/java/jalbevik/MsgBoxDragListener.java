/*
 * Moves box.self by each drag event's position minus box.width and box.height, so those fields act
 * as the grab offset.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class MsgBoxDragListener extends MouseMotionAdapter {
	private MsgBox box;

	MsgBoxDragListener(MsgBox box) {
		super();
		this.box = box;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		// Example: with self at (200, 100), width 10 and height 4, a drag at (30, 20) moves it to
		// (220, 116).
		box.self.setLocation(box.self.getLocation().x + e.getX()
				- box.width, box.self.getLocation().y + e.getY() - box.height);
	}
}
