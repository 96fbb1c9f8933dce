/*
 * Mouse adapter that calls FrmSPGlobal.updateFieldList on each mouse release, from any button;
 * press, click and motion are ignored.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalReleaseAdapter extends MouseAdapter {

    SPGlobalReleaseAdapter(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
        FrmSPGlobal.updateFieldList(global);
    }

    private FrmSPGlobal global;
}
