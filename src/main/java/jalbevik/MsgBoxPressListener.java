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
		box.originX = e.getX();
		box.originY = e.getY();
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		box.dialog.setLocation(box.dialog.getLocation().x + e.getX()
				- box.originX, box.dialog.getLocation().y + e.getY() - box.originY);
	}
}
