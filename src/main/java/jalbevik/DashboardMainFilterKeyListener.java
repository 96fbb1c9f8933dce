/*
 * Keeps a filter string on the dashboard frame in step with typed keys, shows it in the status
 * label and reapplies the filter, while Ctrl+C on the field copies the selected rows.
 */
package jalbevik;

import java.awt.Event;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Dashboard main table filter key listener.
 */
final class DashboardMainFilterKeyListener extends KeyAdapter {
	private FrmDashboardMain main;

	DashboardMainFilterKeyListener(FrmDashboardMain dashboardMainFrame) {
		main = dashboardMainFrame;
	}

	@Override
	public final void keyPressed(KeyEvent arg0) {
		// Ctrl + C copies
		if (arg0.getKeyCode() == KeyEvent.VK_C && (arg0.getModifiers() & Event.CTRL_MASK) != 0) {
			FrmDashboardMain.copySelectedRows(main);
		}
	}

	@Override
	public final void keyTyped(KeyEvent evt) {
	    	main.refreshTimer.stop();
		// Delete clears the whole filter, and backspace drops its last character but leaves an
		// empty filter empty, so "abc" becomes "ab".
		if (evt.getKeyChar() == KeyEvent.VK_DELETE) {
			main.searchText = "";
		} else if (evt.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
			if (main.searchText.length() - 1 >= 0) {
				main.searchText = main.searchText.substring(0, 
						(main.searchText.length() - 1));
			}
		} else if (!Character.isISOControl(evt.getKeyChar())) {
			main.searchText += evt.getKeyChar();
		}
		main.statusLabel.setText("Filter: " + main.searchText);
		FrmDashboardMain.applyFilter(main, main.searchText);
	    main.refreshTimer.start();
	}
}
