/*
 * Passes every mouse click, with its event, to openSelectedLeaf on the FrmRTD; releases read the
 * button but trigger nothing.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RtdMouseListener
extends MouseAdapter {
    private FrmRTD fRTD;

    RtdMouseListener(FrmRTD rtd) {
        this.fRTD = rtd;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        this.fRTD.openSelectedLeaf(e);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        e.getButton();
    }
}
