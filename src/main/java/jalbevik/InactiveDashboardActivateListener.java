/*
 * Hands the activate action to the inactive-dashboard frame given at construction, which makes the
 * selected dashboard active again.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inactive dashboard activate listener
 */
final class InactiveDashboardActivateListener implements ActionListener {
	/**
	 * Frame whose makeActiveUserDashboard does the work.
	 */
	private FrmDashboardInactive inactiveFrame;

	InactiveDashboardActivateListener(FrmDashboardInactive inactiveDashboardFrame) {
		inactiveFrame = inactiveDashboardFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		inactiveFrame.makeActiveUserDashboard();
	}
}
