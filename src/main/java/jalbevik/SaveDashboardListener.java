/*
 * Saves the current dashboard under the name stored as the first element of its dashboards entry.
 * Desktop.saving is set true just before the call and false just after it.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class SaveDashboardListener implements ActionListener {

  private DashBoardMenu menu;

  SaveDashboardListener(DashBoardMenu menu) {
    this.menu = menu;
  }

  public void actionPerformed(ActionEvent e) {
    Desktop.saving = true;

    Desktop.saveDashboard(menu.currentIndex,
                          (String) ((ArrayList) menu.dashboards.get(menu.currentIndex)).get(0));

    Desktop.saving = false;
  }
}
