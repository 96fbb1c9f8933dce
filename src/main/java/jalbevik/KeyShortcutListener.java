/*
 * Keyboard shortcuts for the dashboard table. Delete removes the selection when a row is selected.
 * Ctrl with C, D, E, V, Down or Up copies, duplicates, edits, activates or moves the selection
 * through the matching DashBoard methods.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyShortcutListener extends KeyAdapter {
	private DashBoard board;

	KeyShortcutListener(DashBoard board) {
		this.board = board;
	}

	public final void keyPressed(KeyEvent event) {
		// The key codes are KeyEvent VK values (127 Delete, 67 C, 68 D, 69 E, 86 V, 40 Down, 38
		// Up), and mask 2 is InputEvent.CTRL_MASK. Only the first matching branch runs.
		if (event.getKeyCode() == 127
				&& this.board.spreadSheet.getSelectedRow() != -1) {
			DashBoard.deleteSelection(this.board);
		} else if (event.getKeyCode() == 67 && (event.getModifiers() & 2) != 0) {
			DashBoard.copySelection(this.board);
		} else if (event.getKeyCode() == 68 && (event.getModifiers() & 2) != 0) {
			DashBoard.duplicateSelection(this.board);
		} else if (event.getKeyCode() == 69 && (event.getModifiers() & 2) != 0) {
			DashBoard.editSelection(this.board);
		} else if (event.getKeyCode() == 86 && (event.getModifiers() & 2) != 0) {
			DashBoard.activateSelection(this.board);
		} else if (event.getKeyCode() == 40 && (event.getModifiers() & 2) != 0) {
			DashBoard.moveSelectionDown(this.board);
		} else if (event.getKeyCode() == 38 && (event.getModifiers() & 2) != 0) {
			DashBoard.moveSelectionUp(this.board);
		}
	}
}
