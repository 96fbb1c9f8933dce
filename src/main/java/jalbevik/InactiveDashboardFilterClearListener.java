/*
 * Clears the inactive-dashboard frame's filter text when the filter-clear button fires; this
 * listener does nothing else.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inactive dashboard filter button listener
 */
final class InactiveDashboardFilterClearListener implements ActionListener {
	/**
	 * Frame whose filterText is reset.
	 */
	private FrmDashboardInactive inactiveFrame;

	InactiveDashboardFilterClearListener(FrmDashboardInactive inactiveDashboardFrame) {
		inactiveFrame = inactiveDashboardFrame;
	}

	@Override
	public final void actionPerformed(ActionEvent actionEvent) {
		inactiveFrame.filterText = "";
	}
}
