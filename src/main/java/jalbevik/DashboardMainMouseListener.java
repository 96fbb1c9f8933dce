/*
 * Handles mouse input on the dashboard main table. Popup triggers open the context menu, and
 * double clicks open the group for editing.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Dashboard main table mouse listener.
 */
final class DashboardMainMouseListener extends MouseAdapter {
	private FrmDashboardMain main;

	DashboardMainMouseListener(FrmDashboardMain dashboardMainFrame) {
		main = dashboardMainFrame;
	}

	/**
	 * A press is routed through mouseReleased because platforms differ in which of the two events
	 * reports isPopupTrigger.
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		mouseReleased(e);
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			FrmDashboardMain.showPopupMenu(main, e);
		}
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		// Consuming the event stops a second handler from acting on the same double click.
		if (event.getClickCount() == 2 && !event.isConsumed()) {
			event.consume();
			main.editUserDashboardGroup();
		}
	}
}
