/*
 * Action that passes its fixed float factor to DashBoard.applyZoom for the ChartMouseHandler3's
 * board, then clears busy.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomAction implements ActionListener {
	private final float factor;
	private ChartMouseHandler3 parent;

	ZoomAction(ChartMouseHandler3 parent, float factor) {
		this.parent = parent;
		this.factor = factor;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.applyZoom(parent.board, factor);
		parent.board.busy = false;
	}
}
