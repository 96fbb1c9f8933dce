/*
 * Forwards each resize of the watched component to DashBoard.onResized with the flag true. Any
 * exception is printed and swallowed, so it does not propagate out of the listener.
 */
package jalbevik;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {
	private DashBoard board;

	ResizeListener(DashBoard board) {
		this.board = board;
	}

	public final void componentResized(ComponentEvent event) {
		try {
			DashBoard.onResized(board, event, true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
