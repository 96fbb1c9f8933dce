/*
 * Moves the query dialog while the mouse is dragged. It uses the dragX and dragY values that a
 * press handler must already have stored on the query.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class CondoQueryDragMotionAdapter extends MouseMotionAdapter {
	private FrmCondoQuery query;

	CondoQueryDragMotionAdapter(FrmCondoQuery query) {
		this.query = query;
	}
	public final void mouseDragged(MouseEvent e) {
		query.dialog.setLocation(query.dialog.getLocation().x+ e.getX()
				- query.dragX, query.dialog.getLocation().y + e.getY() - query.dragY);
	}
}
