package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * Mouse listener of a dashboard tab: a click switches to the dashboard and brings
 * its frames to the front, a right click opens the tab's popup menu.
 */
final class DashBoardButtonMouseListener2 extends MouseAdapter {

  private DashBoardMenu menu;
  private final JToggleButton button;
  // true while a press on a tab of the button panel was passed on to the tab drag listener
  private boolean dragForwarded = false;

  DashBoardButtonMouseListener2(DashBoardMenu menu, JToggleButton button) {
    super();
    this.menu = menu;
    this.button = button;
  }

  public final void mousePressed(MouseEvent e) {
    boolean inOverflow = button.getParent() instanceof JPopupMenu;

    if (SwingUtilities.isRightMouseButton(e)) {
      // the popup menu acts on this tab's dashboard
      DashBoardMenu.oldDbNumber = menu.currentIndex;
      menu.currentIndex = Integer.parseInt(button.getName());
      button.setSelected(true);
      menu.bringDashboardToFront();

      // the auto-arrange sub-menu holds the arrange panel of this dashboard's charts
      menu.autoArrangeMenu.removeAll();
      menu.autoArrangeMenu.add(new ChartArrangePanel(menu));

      menu.contextMenu.show(e.getComponent(), 2, 1 + button.getHeight());
      return;
    }
    menu.contextMenu.setVisible(false);

    if (!inOverflow) {
      DashBoardMenu.oldDbNumber = menu.currentIndex;
      menu.currentIndex = Integer.parseInt(button.getName());

      // let the tab drag listener of the button layer start a drag of this tab
      MouseListener[] listeners = menu.buttonLayer.getMouseListeners();
      for (MouseListener ml : listeners) {
        ml.mousePressed(e);
      }
      dragForwarded = true;
    }

    // a tab of the overflow menu is swapped with the first tab (this also sets currentIndex)
    menu.activateButton(button);
    menu.bringDashboardToFront();

    new ServerUpdateThread(this).start();
  }

  public final void mouseReleased(MouseEvent e) {
    if (dragForwarded) {
      dragForwarded = false;
      MouseListener[] listeners = menu.buttonLayer.getMouseListeners();
      for (MouseListener ml : listeners) {
        ml.mouseReleased(e);
      }
    }
  }

  public final void mouseEntered(MouseEvent e) {
    button.setBackground(CColor.colorBG2.brighter().brighter());
  }

  public final void mouseExited(MouseEvent e) {
    button.setBackground(CColor.colorBG2);
  }
}
