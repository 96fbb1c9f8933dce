/*
 * Inserts the selected symbol and then closes the Eikon owner dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EikonConfirmListener
        implements ActionListener {

    EikonConfirmListener(final FrmEikon eikon) {

        this.eikon = eikon;

    }

    private FrmEikon eikon;

    @Override
    public final void actionPerformed(final ActionEvent e) {

        // This runs before dispose, so the selection is read while the dialog is still open.
        FrmEikon.insertSelectedSymbol(eikon);
        eikon.ownerDialog.dispose();

    }

}
