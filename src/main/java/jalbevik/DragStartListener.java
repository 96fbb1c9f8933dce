/*
 * Records where the press landed in the dragged component, so that DragListener can measure each
 * move from it.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DragStartListener extends MouseAdapter {
	private FrmSpreadQueryLive live;

	DragStartListener(FrmSpreadQueryLive live) {
		this.live = live;
	}

	@Override
	public final void mousePressed(MouseEvent event) {
		live.dragX = event.getX();
		live.dragY = event.getY();
	}
}
