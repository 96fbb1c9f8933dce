/*
 * Passes the component that fired the event to Desktop.exitDashboard; the cast needs the event
 * source to be a JComponent, or it throws ClassCastException.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

final class ExitDashboardAction implements ActionListener {
    ExitDashboardAction(final DashBoardMenu dashboardMenu) {
        super();
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        final JComponent compE = (JComponent) evt.getSource();
        Desktop.exitDashboard(compE);
    }
}
