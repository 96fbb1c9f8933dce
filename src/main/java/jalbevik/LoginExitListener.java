/*
 * Ends the whole program with status 0 as soon as its action fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginExitListener
        implements ActionListener {

    LoginExitListener(final FrmLogin login) {

    }

    @Override
    public final void actionPerformed(final ActionEvent e) {

        System.exit(0);

    }

}
