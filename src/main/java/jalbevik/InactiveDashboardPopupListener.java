/*
 * Shows the inactive-dashboard popup menu when a mouse event on the table is the platform's popup
 * trigger.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Inactive dashboard popup listener
 */
final class InactiveDashboardPopupListener extends MouseAdapter {
	private FrmDashboardInactive inactiveFrame;

	InactiveDashboardPopupListener(FrmDashboardInactive inactiveDashboardFrame) {
		inactiveFrame = inactiveDashboardFrame;
	}

	/**
	 * A press is routed through mouseReleased because platforms differ in which event reports
	 * isPopupTrigger.
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		mouseReleased(e);
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger())
			FrmDashboardInactive.showPopup(inactiveFrame, e);
	}
}
