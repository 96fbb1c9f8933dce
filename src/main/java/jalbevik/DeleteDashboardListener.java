/*
 * Deletes the current dashboard when the menu action fires. It finds the button whose name equals
 * currentIndex, removes it from the button panel and keeps its text. That text becomes an encoded
 * "/name.dat" path, the web service maps the path to a dashboard ID, and the ID plus the group ID
 * is sent for deletion. In the ungrouped case ("-1") it also closes the dashboard, drops the
 * button from its group and renumbers buttonOrder; otherwise it drops the group's cached entry.
 * Both branches refresh pendingNames and rebuild the dashboard layout.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class DeleteDashboardListener implements ActionListener {

  private DashBoardMenu menu;

  DeleteDashboardListener(DashBoardMenu menu) {
    this.menu = menu;
  }

  public void actionPerformed(ActionEvent e) {

    String oldName = "";
    // The selector's value is a group ID; "-1" selects the ungrouped branch in both places below.
    String selectedGroupID = ( (SortableItem) DashBoardMenu.dashBoardSelector.
                              getSelectedItem())
        .getValue();

    for (int i = 0; i <= menu.buttonPanel.getComponentCount() - 1; i++) {
      // Button names hold decimal dashboard indexes, which is how the current dashboard's button
      // is found.
      if (menu.currentIndex == Integer.parseInt(menu.buttonPanel.getComponent(i).
          getName())) {
        JToggleButton oldButton = ( (JToggleButton) menu.buttonPanel.
                                   getComponent(i));

        if (selectedGroupID.equals("-1")) {
          DashBoardMenu.buttonGroup.remove(oldButton);

          // Removes the deleted index from the display order.
          for (int x = 0; x <= menu.buttonOrder.size() - 1; x++) {
            if (( (Integer) menu.buttonOrder.get(x)).intValue() ==
                menu.currentIndex) {
              menu.buttonOrder.remove(x);
            }
          }

          // Indexes above the deleted one shift down by one. With [0,2,1,3] and index 1 deleted,
          // [0,2,3] becomes [0,1,2].
          for (int x = 0; x <= menu.buttonOrder.size() - 1; x++) {
            if (( (Integer) menu.buttonOrder.get(x)).intValue() >
                menu.currentIndex) {
              menu.buttonOrder.set(x,
                                    ( (Integer) menu.buttonOrder.get(x)).intValue() -
                                    1);
            }
          }
        }

        menu.buttonPanel.remove(i);
        oldName = oldButton.getText();
        // Only the first matching button is removed.
        break;
      }
    }

    if (selectedGroupID.equals("-1")) {
      Desktop.closeDashboard(menu.currentIndex);
      String delimit = new String("@|+");

      // Backslash, slash and dot are percent-encoded before ".dat" is added, so "a.b" becomes
      // "/a%2Eb.dat".
      String dbID = WebServiceOps.getOpGetDashboardID("/" +
          oldName
          .replace("\\", "%5C")
          .replace("/", "%2F")
          .replace(".", "%2E")
          + ".dat");

      // The web service call takes one string: the dashboard ID and the group ID, joined by "@|+".
      String input = dbID + delimit + selectedGroupID;

      WebServiceAPI.opDeleteUserDashboardInGroup(input);
      menu.pendingNames = WebServiceOps.getOpUserDashboardNameInGroup(
          selectedGroupID);
      // Backgrounds are reset and the layout rebuilt before validate, so the panel lays out
      // without the removed button.
      menu.resetBG();
      menu.rearrangeDash();
      menu.buttonPanel.validate();
    }
    else {
      // For a named group, only the map entry keyed by the numeric group ID is removed; the
      // dashboard is not closed here.
      DashBoardMenu.groupsByKey.remove(Integer.valueOf(Integer.parseInt(selectedGroupID)));
      String delimit = new String("@|+");

      String dbID = WebServiceOps.getOpGetDashboardID("/" +
          oldName
          .replace("\\", "%5C")
          .replace("/", "%2F")
          .replace(".", "%2E")
          + ".dat");

      String input = dbID + delimit + selectedGroupID;
      WebServiceAPI.opDeleteUserDashboardInGroup(input);
      menu.pendingNames = WebServiceOps.getOpUserDashboardNameInGroup(
          selectedGroupID);

      menu.rearrangeDash();
    }
  }
}
