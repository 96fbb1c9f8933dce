/*
 * Calls Desktop.exitDashboard with no component when a mouse release ends a double click; single
 * and triple clicks do nothing.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ExitDashboardMouseListener extends MouseAdapter {
    ExitDashboardMouseListener(final DashBoardMenu d) {
        super();
    }

    @Override
    public final void mouseReleased(final MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            Desktop.exitDashboard(null);
        }
    }
}
