/*
 * Focus listener that repaints FrmSPGlobal's gradientPane both when focus is gained and when it is
 * lost, so the pane is redrawn on either change.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalFocusRepaintListener implements FocusListener {

    SPGlobalFocusRepaintListener(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void focusGained(FocusEvent focusevent) {
        global.gradientPane.repaint();
    }

    public final void focusLost(FocusEvent focusevent) {
        global.gradientPane.repaint();
    }

    private FrmSPGlobal global;
}
