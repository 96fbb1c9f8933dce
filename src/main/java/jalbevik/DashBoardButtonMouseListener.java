/*
 * Handles the mouse on a dashboard button. A right press opens the admin popup just below the
 * button, and any other press hides it. Every press then minimises all frames through Desktop;
 * entering and leaving the button toggles the hover colour.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

final class DashBoardButtonMouseListener extends MouseAdapter {

  private DashBoardMenu menu;
  private final JButton button;

  DashBoardButtonMouseListener(DashBoardMenu menu, JButton button) {
    super();
    this.menu = menu;
    this.button = button;
  }

  public final void mousePressed(MouseEvent e) {
    if (SwingUtilities.isRightMouseButton(e)) {
      // The popup opens at x=2 and y=button height+1, relative to the pressed component, which
      // puts it just under the button.
      menu.adminMenu.show(e.getComponent(),
                          2, 1 + button.getHeight());
    }
    else {
      menu.adminMenu.setVisible(false);
    }

    Desktop.minimiseAll();
  }

  public final void mouseEntered(MouseEvent e) {
    button.setBackground(CColor.colorBG2.brighter().brighter());
  }

  public final void mouseExited(MouseEvent e) {
    button.setBackground(CColor.colorBG2);
  }
}
