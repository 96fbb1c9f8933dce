/*
 * Clears the dashboard main frame's search text when the filter-clear button fires; this listener
 * does nothing else.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dashboard group filter button listener
 */
final class DashboardMainFilterClearListener implements ActionListener {
	private FrmDashboardMain main;

	DashboardMainFilterClearListener(FrmDashboardMain dashboardMainFrame) {
		main = dashboardMainFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		main.searchText = "";
	}
}
