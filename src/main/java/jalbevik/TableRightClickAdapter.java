/*
 * Opens the table popup through showTablePopup when mouse button 3 (BUTTON3) is released; other
 * buttons are ignored.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableRightClickAdapter
extends MouseAdapter {
    private FrmRTD fRTD;

    TableRightClickAdapter(FrmRTD p) {
        this.fRTD = p;
        
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (e.getButton() == 3) {
            this.fRTD.showTablePopup(e);
        }
    }
}
