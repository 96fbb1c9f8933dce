/*
 * Hands the rename action to the dashboard main frame given at construction, which renames the
 * group.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dashboard group rename listener
 */
final class DashboardGroupRenameListener implements ActionListener {
	/**
	 * Frame whose renameDashboardGroup does the work.
	 */
	private FrmDashboardMain main;
	
	DashboardGroupRenameListener(FrmDashboardMain dashboardMainFrame) {
		main = dashboardMainFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		main.renameDashboardGroup();
	}

}
