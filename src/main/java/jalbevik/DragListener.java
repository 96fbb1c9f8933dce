/*
 * Moves the live spread query dialog by the pointer's offset from the point recorded at the press,
 * keeping that grip point under the pointer.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener extends MouseMotionAdapter {
	private FrmSpreadQueryLive live;

	DragListener(FrmSpreadQueryLive live) {
		this.live = live;
	}

	@Override
	public final void mouseDragged(MouseEvent event) {
		live.dialog.setLocation(live.dialog.getLocation().x + event.getX() - live.dragX,
				live.dialog.getLocation().y + event.getY() - live.dragY);
	}
}
