/*
 * Closes the live spread query's dialog when the mouse button is released over the close label.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CloseLabelListener3 extends MouseAdapter {
	private FrmSpreadQueryLive live;

	CloseLabelListener3(FrmSpreadQueryLive live) {
		this.live = live;
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		live.dialog.dispose();
	}
}
