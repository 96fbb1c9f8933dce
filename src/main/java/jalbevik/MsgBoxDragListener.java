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
		box.dialog.setLocation(box.dialog.getLocation().x + e.getX()
				- box.originX, box.dialog.getLocation().y + e.getY() - box.originY);
	}
}
