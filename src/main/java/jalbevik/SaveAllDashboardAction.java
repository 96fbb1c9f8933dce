/*
 * Calls Desktop.saveAllDashboard whenever the action fires, ignoring the event's details.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAllDashboardAction implements ActionListener {
    SaveAllDashboardAction(final DashBoardMenu dashboardMenu) {
        super();
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        Desktop.saveAllDashboard();
    }
}
