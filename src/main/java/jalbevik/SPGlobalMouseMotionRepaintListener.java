/*
 * Mouse motion listener that repaints FrmSPGlobal's gradientPane on every drag and every plain
 * move; these events arrive often, and Swing may merge the queued repaint requests.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalMouseMotionRepaintListener implements MouseMotionListener {

    SPGlobalMouseMotionRepaintListener(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void mouseDragged(MouseEvent mouseevent) {
        global.gradientPane.repaint();
    }

    public final void mouseMoved(MouseEvent mouseevent) {
        global.gradientPane.repaint();
    }

    private FrmSPGlobal global;
}
