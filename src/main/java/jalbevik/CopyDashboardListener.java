/*
 * Menu action that asks Desktop to copy the dashboard that is current in the menu when the item is
 * clicked.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyDashboardListener implements ActionListener {

  private DashBoardMenu menu;

  CopyDashboardListener(DashBoardMenu menu) {
    this.menu = menu;
  }

  public void actionPerformed(ActionEvent e) {

    Desktop.copyDashboard(menu.currentIndex);
  }
}
