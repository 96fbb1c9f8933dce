package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SpreadQueryMouseListener extends MouseAdapter {
	private FrmSpreadQuery query;

	SpreadQueryMouseListener(FrmSpreadQuery query) {
		this.query = query;
	}

	// monthIndex/counter keep the point where the drag of the undecorated dialog started
	@Override
	public final void mousePressed(MouseEvent event) {
		query.monthIndex = event.getX();
		query.counter = event.getY();
	}
}
