/*
 * Lets the user drag the query dialog. A press stores the pointer position in the query's dragX
 * and dragY, and a drag moves the dialog by the pointer's change from that point.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CondoQueryDragAdapter extends MouseAdapter {
	private FrmCondoQuery query;

	CondoQueryDragAdapter(FrmCondoQuery query) {
		this.query = query;
	}

	public final void mousePressed(MouseEvent e) {
		query.dragX = e.getX();
		query.dragY = e.getY();
	}
	public final void mouseDragged(MouseEvent e) {
		// For example, a dialog at (100,100) that was pressed at (10,5) and dragged to (30,15)
		// moves to (120,110).
		query.dialog.setLocation(query.dialog.getLocation().x+ e.getX()
				- query.dragX, query.dialog.getLocation().y + e.getY() - query.dragY);
	}
}
