/*
 * Hands the delete action to the inactive-dashboard frame given at construction, which removes the
 * dashboard.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inactive dashboard delete listener
 */
final class InactiveDashboardDeleteListener implements ActionListener {
	/**
	 * Frame whose deleteDashboard does the work.
	 */
	private FrmDashboardInactive inactiveFrame;

	InactiveDashboardDeleteListener(FrmDashboardInactive inactiveDashboardFrame) {
		inactiveFrame = inactiveDashboardFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		inactiveFrame.deleteDashboard();
	}
}
