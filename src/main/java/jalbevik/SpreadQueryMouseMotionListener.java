/*
 * Drags the undecorated spread query dialog. Each drag event moves it by the pointer's offset from
 * the press point that SpreadQueryMouseListener stored in monthIndex and counter.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SpreadQueryMouseMotionListener extends MouseMotionAdapter {
	private FrmSpreadQuery query;

	SpreadQueryMouseMotionListener(FrmSpreadQuery query) {
		this.query = query;
	}

	@Override
	public final void mouseDragged(MouseEvent event) {
		query.dialog.setLocation(query.dialog.getLocation().x + event.getX() - query.monthIndex,
				query.dialog.getLocation().y + event.getY() - query.counter);
	}
}
