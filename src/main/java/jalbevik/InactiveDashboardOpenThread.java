/*
 * Reactivates, as a thread, the dashboard selected in the inactive-dashboard table. It asks the
 * web service to make the stored path active and closes the inactive dialog. It then resets the
 * desktop's dashboard menu to its first group, adds a button for the dashboard and opens it from
 * the folder of the returned path. Rows are read through convertRowIndexToModel, so a sorted table
 * still yields the selected dashboard.
 */
package jalbevik;

import java.util.StringJoiner;

/**
 * Thread to make inactive dashboard active.
 */
final class InactiveDashboardOpenThread extends Thread {
	InactiveDashboardOpenThread(FrmDashboardInactive inactiveDashboardFrame) {
	}

	@Override
	public final void run() {
    	// Model column 1 holds the path sent to the service; column 0 holds the display name.
    	String openPath = (String) FrmDashboardInactive.table.getModel().getValueAt(FrmDashboardInactive.table.convertRowIndexToModel(FrmDashboardInactive.table.getSelectedRow()), 1);
    	String openName = (String) FrmDashboardInactive.table.getModel().getValueAt(FrmDashboardInactive.table.convertRowIndexToModel(FrmDashboardInactive.table.getSelectedRow()), 0);
    	String str = WebServiceAPI.opMakeActiveUserDashboard(openPath);
    	// The reply is split on the literal "!|%". Element 0 is a slash-separated path, and
    	// element 2 goes to openDashboardFromInactive.
    	String[] strArray = str.split("\\!\\|\\%");
    	int len = strArray[0].split("\\/").length;
    	String dbName = strArray[0].split("\\/")[len - 1];
    	dbName = dbName.replace(".dat", "");
    	StringJoiner joiner = new StringJoiner("/");    	
    	// Limit -1 keeps trailing empty pieces, and the loop joins every piece but the last, so
    	// "a/b/x.dat" gives the folder "a/b".
    	String[] folderStr = strArray[0].split("\\/", -1);
    	for (int i = 0; i <= folderStr.length - 2; i++) {
    		joiner.add(folderStr[i]);
    	}

    	CommonMethods.setLookFeel("Metal");
    	FrmDashboardInactive.dialog.dispose();

		DashBoardMenu dashBoardMenu = (DashBoardMenu) Desktop.menuFrame.getContentPane().getComponent(0);
    	dashBoardMenu.hidden = true;
		// Choosing index 0 before reading the selected item makes pendingNames hold the names in
		// the first group.
		DashBoardMenu.dashBoardSelector.setSelectedIndex(0);
		DashBoardMenu.dashBoardSelector.validate();
		dashBoardMenu.addButton.setVisible(true);
		dashBoardMenu.pendingNames = WebServiceOps.getOpUserDashboardNameInGroup(((SortableItem) DashBoardMenu.dashBoardSelector.getSelectedItem()).getValue());
		dashBoardMenu.rearrangeDash();
		// The new button's index is the current button count, recorded in buttonOrder before
		// addDashBoardButton uses the same number.
		dashBoardMenu.buttonOrder.add(DashBoardMenu.buttonGroup.getButtonCount());
		// The name gets percent codes for backslash, slash and dot, so "q1.v2" becomes "q1%2Ev2";
		// the button and the file name both use this form.
		dashBoardMenu.addDashBoardButton(DashBoardMenu.buttonGroup.getButtonCount(), openName.replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E"), "t", true, false);
		Desktop.initialCount = 0;
		System.out.println(openName.replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E"));
		// The file opened is the returned folder plus the escaped name with ".dat" appended.
		Desktop.openDashboardFromInactive(joiner.toString() + "/" + openName.replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E") + ".dat", strArray[2]);
	}
}
