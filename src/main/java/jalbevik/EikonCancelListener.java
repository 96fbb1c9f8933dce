/*
 * Closes the Eikon owner dialog on an action without inserting any symbol, unlike the confirm
 * listener.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EikonCancelListener
        implements ActionListener {

    EikonCancelListener(final FrmEikon eikon) {

        this.eikon = eikon;

    }

    private FrmEikon eikon;

    @Override
    public final void actionPerformed(final ActionEvent e) {

        eikon.ownerDialog.dispose();

    }

}
