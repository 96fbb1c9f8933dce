/*
 * On a right click, shows the board's popup menu at the click point and marks the board busy.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HeaderPopupListener extends MouseAdapter {
    private DashBoard board;
    
    HeaderPopupListener(final DashBoard board) {
        this.board = board;
    }
    
    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Button 3 is MouseEvent.BUTTON3, normally the right button; clicks with any other button
        // are ignored.
        if (e.getButton() == 3) {
            this.board.popupMenu.show(e.getComponent(), e.getX(), e.getY());
            this.board.busy = true;
        }
    }
}
