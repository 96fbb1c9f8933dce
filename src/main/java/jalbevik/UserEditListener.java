/*
 * Forwards an action event to the user panel's edit routine; the event's details are unused.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserEditListener implements ActionListener {

    private PanelUserMain p;

    UserEditListener(final PanelUserMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        p.editUser();
    }
}
