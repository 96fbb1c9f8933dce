/*
 * Action that holds a float factor and passes it, with its ChartMouseHandler's board, to
 * DashBoard.applyOffset before clearing the busy flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OffsetAction implements ActionListener {
	private final float factor;
	private ChartMouseHandler parent;

	OffsetAction(ChartMouseHandler parent, float factor) {
		this.parent = parent;
		this.factor = factor;
	}

	public final void actionPerformed(ActionEvent event) {
		DashBoard.applyOffset(parent.board, factor);
		parent.board.busy = false;
	}
}
