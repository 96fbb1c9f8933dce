/*
 * Mouse listener that repaints FrmSPGlobal's gradientPane on all five MouseListener events: click,
 * enter, exit, press and release. A single click sends press, release and click, so it asks for
 * three repaints in a row, which Swing may merge into one.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// Referenced classes of package jalbevik:
//            FrmSPGlobal

final class SPGlobalMouseRepaintListener implements MouseListener {

    SPGlobalMouseRepaintListener(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final void mouseClicked(MouseEvent mouseevent) {
        global.gradientPane.repaint();
    }

    public final void mouseEntered(MouseEvent mouseevent) {
        global.gradientPane.repaint();
    }

    public final void mouseExited(MouseEvent mouseevent) {
        global.gradientPane.repaint();
    }

    public final void mousePressed(MouseEvent mouseevent) {
        global.gradientPane.repaint();
    }

    public final void mouseReleased(MouseEvent mouseevent) {
        global.gradientPane.repaint();
    }

    private FrmSPGlobal global;
}
