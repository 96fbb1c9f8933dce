/*
 * Closes the dashboard main window by switching the look and feel to Metal and disposing the frame
 * held in FrmDashboardMain's static parent field.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DashboardMainCloseListener implements ActionListener {
	DashboardMainCloseListener(FrmDashboardMain dashboardMainFrame) {
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		CommonMethods.setLookFeel("Metal");
		FrmDashboardMain.parent.dispose();
	}
}
