/*
 * Empties the user panel's filter text; the list is not reloaded by this listener.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserClearFilterListener implements ActionListener {

    private PanelUserMain p;

    UserClearFilterListener(final PanelUserMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        p.filterText = "";
    }
}
