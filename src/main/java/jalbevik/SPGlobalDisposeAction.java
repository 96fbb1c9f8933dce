/*
 * Action listener that disposes the form's dialog without calling insertSelectedSymbol, unlike
 * SPGlobalCloseAction, which inserts before disposing.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalDisposeAction implements ActionListener {

    SPGlobalDisposeAction(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        global.dialog.dispose();
    }

    private FrmSPGlobal global;
}
