/*
 * Key listener that, on Escape, resets the chart panel to automatic axis bounds and then has the
 * board record the resulting bounds; other keys are ignored.
 */
package jalbevik;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class EscapeResetListener implements KeyListener {

	private DashBoard board;

	EscapeResetListener(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void keyPressed(KeyEvent ke) {

		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.board.chartPanel.restoreAutoBounds();
			// This runs after the reset so that the recorded bounds are the restored ones, not the
			// earlier zoomed ones.
			this.board.recordAxisBounds();

		}

	}

	@Override
	public final void keyReleased(KeyEvent arg0) {

	}

	@Override
	public final void keyTyped(KeyEvent arg0) {

	}

}
