/*
 * Hands the edit button's action to the dashboard main frame given at construction, which opens
 * the group for editing.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dashboard group edit listener
 */
final class DashboardGroupEditListener implements ActionListener {
	/**
	 * Frame whose editUserDashboardGroup does the work.
	 */
	private FrmDashboardMain main;

	DashboardGroupEditListener(FrmDashboardMain dashboardMainFrame) {
		main = dashboardMainFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		main.editUserDashboardGroup();
	}
}
