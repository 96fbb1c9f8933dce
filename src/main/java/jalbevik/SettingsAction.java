/*
 * Opens the settings form in a new JDialog owned by the dashboard menu's frame, so the dialog
 * belongs to that window and not to a hidden shared owner.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class SettingsAction implements ActionListener {
    private DashBoardMenu dashboardMenu;

    SettingsAction(final DashBoardMenu dashboardMenu) {
        super();
        this.dashboardMenu = dashboardMenu;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        final FrmSettings fs = new FrmSettings(new JDialog(dashboardMenu.frame));
    }
}
