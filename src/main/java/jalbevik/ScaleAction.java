/*
 * Action that passes its fixed float factor to DashBoard.applyScale for the ChartMouseHandler's
 * board, then clears busy.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScaleAction implements ActionListener {
	private final float factor;
	private ChartMouseHandler parent;

	ScaleAction(ChartMouseHandler parent, float factor) {
		this.parent = parent;
		this.factor = factor;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.applyScale(parent.board, factor);
		parent.board.busy = false;
	}
}
