/*
 * Hands the delete button's action to the dashboard main frame given at construction, which
 * removes the group.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dashboard group delete listener
 */
final class DashboardGroupDeleteListener implements ActionListener {
	/**
	 * Frame whose deleteDashboardGroup does the work.
	 */
	private FrmDashboardMain main;

	DashboardGroupDeleteListener(FrmDashboardMain dashboardMainFrame) {
		main = dashboardMainFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		main.deleteDashboardGroup();
	}
}
