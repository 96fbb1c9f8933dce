/*
 * Creates a dashboard on a worker thread. It adds a menu button for the encoded name while the
 * group selector is switched to index 0, restores the earlier selection, then creates and saves
 * the dashboard file. It then links the dashboard to the previously selected group on the web
 * service, reloads that group's dashboard names and rearranges the menu.
 */
package jalbevik;

final class NewDashboardTask implements Runnable {
    private NewDashboardAction newDashboardAction;
    private final String dashboardName;

    NewDashboardTask(final NewDashboardAction n, final String d) {
        super();
        newDashboardAction = n;
        dashboardName = d;
    }

    @Override
    public final void run() {
        // Backslash, slash and dot are encoded, e.g. "Q1.v2" becomes dataPath + "/Q1%2Ev2.dat",
        // the same form NewDashboardAction checks for.
        final String dashPath = DashBoardMenu.dataPath + "/" + this.dashboardName.replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E") + ".dat";
        final int origSel = DashBoardMenu.dashBoardSelector.getSelectedIndex();
        DashBoardMenu.dashBoardSelector.setSelectedIndex(0);
        // The current button count serves both as the order entry and as the new button's index,
        // so the new button goes after the existing ones.
        newDashboardAction.dashboardMenu.buttonOrder.add(DashBoardMenu.buttonGroup.getButtonCount());
        newDashboardAction.dashboardMenu.addDashBoardButton(DashBoardMenu.buttonGroup.getButtonCount(), dashboardName.replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E"), "t", true, false);
        DashBoardMenu.dashBoardSelector.setSelectedIndex(origSel);
        Desktop.newDashboard(dashPath);
        // The dot in "jalbevik.app" is written as "%2E" in the save path, the same form used for
        // the ID lookup below.
        final String saveName = dashPath.replace("jalbevik.app", "jalbevik%2Eapp");
        Desktop.saveDashboard(DashBoardMenu.buttonGroup.getButtonCount() - 1, saveName);
        final String key = ((SortableItem) DashBoardMenu.dashBoardSelector.getItemAt(origSel)).getValue();
        final String sep = "%|!";
        final String dhid = WebServiceOps.getOpGetDashboardID(DashBoardMenu.dataPath.replace("jalbevik.app", "jalbevik%2Eapp") + "/" + this.dashboardName + ".dat");
        // The group link record is the group key, the dashboard ID and true joined by "%|!", e.g.
        // "7%|!42%|!true".
        final String dgci = key + sep + dhid + sep + true;
        final String sucess = WebServiceAPI.opAddUserDashboardGroup(dgci);
        final String groupKey = ((SortableItem) DashBoardMenu.dashBoardSelector.getSelectedItem()).getValue();
        newDashboardAction.dashboardMenu.pendingNames = WebServiceOps.getOpUserDashboardNameInGroup(groupKey);
        // A key of "-1" is never removed from groupsByKey; any other key must parse as an integer.
        if (!key.equals("-1")) {
            DashBoardMenu.groupsByKey.remove(Integer.valueOf(Integer.parseInt(key)));
        }
        newDashboardAction.dashboardMenu.rearrangeDash();
    }
}
