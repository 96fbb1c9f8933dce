/*
 * Mouse listener for the add button: a click shows the popup menu just below the clicked
 * component, and hovering makes the button's background two steps brighter, restoring the base
 * colour on exit.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

final class PopupHoverListener extends MouseAdapter {
    private DashBoardMenu dashboardMenu;
    private final JPopupMenu popupMenu;

    PopupHoverListener(final DashBoardMenu d, final JPopupMenu p) {
        super();
        dashboardMenu = d;
        popupMenu = p;
    }

    @Override
    public final void mouseClicked(final MouseEvent evt) {
        // Placed 4 pixels in and one pixel below the add button's height, so the menu opens just
        // beneath it.
        popupMenu.show(evt.getComponent(), 4, dashboardMenu.addButton.getHeight() + 1);
    }

    @Override
    public final void mouseEntered(final MouseEvent evt) {
        dashboardMenu.addButton.setBackground(CColor.colorBG3.brighter().brighter());
    }

    @Override
    public final void mouseExited(final MouseEvent evt) {
        dashboardMenu.addButton.setBackground(CColor.colorBG3);
    }
}
