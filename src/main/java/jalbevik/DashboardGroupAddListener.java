/*
 * Hands the add button's action to the dashboard main frame given at construction, which creates
 * the group.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dashboard group add listener
 */
final class DashboardGroupAddListener implements ActionListener {
	/**
	 * Frame whose addDashboardGroup does the work.
	 */
	private FrmDashboardMain main;

	DashboardGroupAddListener(FrmDashboardMain dashboardMainFrame) {
		main = dashboardMainFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		main.addDashboardGroup();
	}
}
