/*
 * Action listener that calls insertSelectedSymbol on the form and then disposes its dialog; the
 * insert runs first, while the dialog and its selection are still open.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalCloseAction implements ActionListener {

    SPGlobalCloseAction(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        FrmSPGlobal.insertSelectedSymbol(global);
        global.dialog.dispose();
    }

    private FrmSPGlobal global;
}
