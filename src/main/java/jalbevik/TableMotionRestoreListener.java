package jalbevik;

import java.awt.event.MouseMotionListener;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Gives a table back the mouse motion listeners taken off it while its popup menu shows, once the popup closes.
 */
final class TableMotionRestoreListener implements PopupMenuListener {
	private final JTable table;
	private final MouseMotionListener[] listeners;

	TableMotionRestoreListener(JTable table, MouseMotionListener[] listeners) {
		this.table = table;
		this.listeners = listeners;
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
		((JPopupMenu) event.getSource()).removePopupMenuListener(this);
		// Restored in the order the array holds them.
		for (int i = 0; i <= listeners.length - 1; i++) {
			table.addMouseMotionListener(listeners[i]);
		}
	}

	public void popupMenuCanceled(PopupMenuEvent event) {
	}
}
