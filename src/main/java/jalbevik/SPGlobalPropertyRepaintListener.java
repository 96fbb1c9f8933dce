/*
 * Property change listener that repaints FrmSPGlobal's gradientPane for any property change,
 * without checking which property changed or its old and new values.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalPropertyRepaintListener implements PropertyChangeListener {

    SPGlobalPropertyRepaintListener(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void propertyChange(PropertyChangeEvent propertychangeevent) {
        global.gradientPane.repaint();
    }

    private FrmSPGlobal global;
}
