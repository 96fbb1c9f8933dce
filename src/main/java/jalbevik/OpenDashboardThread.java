/*
 * Opens a saved dashboard on a worker thread, in the same steps as NewDashboardTask but with
 * opening in place of creating. It adds a menu button with the selector briefly set to index 0,
 * reactivates the dashboard on the web service if a server entry has the same name, and opens the
 * file. After a half-second wait it saves the dashboard back, links it to the previously selected
 * group, reloads that group's names and rearranges the menu.
 */
package jalbevik;

final class OpenDashboardThread extends Thread {
    private OpenDashboardAction openDashboardAction;
    private final String dashboardName;

    OpenDashboardThread(final OpenDashboardAction o, final String d) {
        super();
        openDashboardAction = o;
        dashboardName = d;
    }

    @Override
    public final void run() {
        final String dashPath = DashBoardMenu.dataPath + "/" + this.dashboardName.replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E") + ".dat";
        final int origSel = DashBoardMenu.dashBoardSelector.getSelectedIndex();
        DashBoardMenu.dashBoardSelector.setSelectedIndex(0);
        openDashboardAction.dashboardMenu.buttonOrder.add(DashBoardMenu.buttonGroup.getButtonCount());
        openDashboardAction.dashboardMenu.addDashBoardButton(DashBoardMenu.buttonGroup.getButtonCount(), dashboardName.replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E"), "t", true, false);
        Desktop.initialCount = 0;
        DashBoardMenu.dashBoardSelector.setSelectedIndex(origSel);
        final String[][] dashboardList = WebServiceOps.getOpUserDashBoardAll();
        boolean existsOnServer = false;
        String dashboardID = "";
        // The loop does not stop at a match, so if several server entries share the name the last
        // one's ID is used; names are compared with case.
        for (int i = 0; i <= dashboardList.length - 1; ++i) {
            if (dashboardList[i][0].equals(dashboardName)) {
                existsOnServer = true;
                dashboardID = dashboardList[i][1];
            }
        }
        // Both branches open the same path; the reactivation call is made only for a name found on
        // the server.
        if (existsOnServer) {
            final String makeActiveReply = WebServiceAPI.opMakeActiveUserDashboard(dashboardID);
            Desktop.openDashboard(dashPath);
        }
        else {
            Desktop.openDashboard(dashPath);
        }
        try {
            // A 500 ms pause between opening and saving; an interrupt during it is ignored.
            Thread.sleep(500L);
        }
        catch (Exception ex) {}
        final String saveName = dashPath.replace("jalbevik.app", "jalbevik%2Eapp");
        // The newest button, at index count minus one, is saved under the path with "jalbevik.app"
        // written as "jalbevik%2Eapp".
        Desktop.saveDashboard(DashBoardMenu.buttonGroup.getButtonCount() - 1, saveName);
        final String key = ((SortableItem) DashBoardMenu.dashBoardSelector.getItemAt(origSel)).getValue();
        final String sep = "%|!";
        final String dhid = WebServiceOps.getOpGetDashboardID(DashBoardMenu.dataPath.replace("jalbevik.app", "jalbevik%2Eapp") + "/" + this.dashboardName + ".dat");
        final String dgci = key + sep + dhid + sep + true;
        final String sucess = WebServiceAPI.opAddUserDashboardGroup(dgci);
        final String groupKey = ((SortableItem) DashBoardMenu.dashBoardSelector.getSelectedItem()).getValue();
        openDashboardAction.dashboardMenu.pendingNames = WebServiceOps.getOpUserDashboardNameInGroup(groupKey);
        // A key of "-1" is never removed from groupsByKey; any other key must parse as an integer.
        if (!key.equals("-1")) {
            DashBoardMenu.groupsByKey.remove(Integer.valueOf(Integer.parseInt(key)));
        }
        openDashboardAction.dashboardMenu.rearrangeDash();
    }
}
