/*
 * Closes the inactive-dashboard dialog held in FrmDashboardInactive's static field, switching the
 * look and feel to Metal first.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InactiveDashboardCloseListener implements ActionListener {
	InactiveDashboardCloseListener(FrmDashboardInactive inactiveDashboardFrame) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		CommonMethods.setLookFeel("Metal");
		FrmDashboardInactive.dialog.dispose();
	}

}
