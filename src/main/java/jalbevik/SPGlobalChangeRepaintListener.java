/*
 * Change listener that repaints FrmSPGlobal's gradientPane on each state change event, whatever
 * component sent it.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalChangeRepaintListener implements ChangeListener {

    SPGlobalChangeRepaintListener(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void stateChanged(ChangeEvent changeevent) {
        global.gradientPane.repaint();
    }

    private FrmSPGlobal global;
}
