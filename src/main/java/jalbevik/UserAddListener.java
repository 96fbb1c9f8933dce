/*
 * Forwards an action event to the user panel's add routine without reading the event.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserAddListener implements ActionListener {

    private PanelUserMain p;

    UserAddListener(final PanelUserMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        p.addUser();
    }
}
