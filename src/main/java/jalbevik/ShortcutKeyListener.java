/*
 * Smaller key handler where Ctrl+C copies, Ctrl+D duplicates and Ctrl+E edits the selection
 * through DashBoard. It uses KeyEvent codes 67, 68 and 69 with CTRL_MASK 2 and ignores other keys.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ShortcutKeyListener extends KeyAdapter {
	private DashBoard board;

	ShortcutKeyListener(DashBoard board) {
		this.board = board;
	}

	public final void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == 67 && (event.getModifiers() & 2) != 0) {
			DashBoard.copySelection(this.board);
		} else if (event.getKeyCode() == 68 && (event.getModifiers() & 2) != 0) {
			DashBoard.duplicateSelection(this.board);
		} else if (event.getKeyCode() == 69 && (event.getModifiers() & 2) != 0) {
			DashBoard.editSelection(this.board);
		}
	}
}
