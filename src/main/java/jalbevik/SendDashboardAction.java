package jalbevik;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * "Send Dashboard" on a dashboard tab: sends the current dashboard to a user.
 * The user gets it as an "incoming dashboard" message (Desktop.handleMessages).
 */
final class SendDashboardAction implements ActionListener {

	private DashBoardMenu menu;

	SendDashboardAction(DashBoardMenu menu) {
		this.menu = menu;
	}

	public final void actionPerformed(ActionEvent event) {

		String[] users = WebServiceOps.getOpUserNames();
		Point location = new Point((int) MouseInfo.getPointerInfo().getLocation().getX(), (int) MouseInfo.getPointerInfo().getLocation().getY());
		JDialog parent = new JDialog();

		ListSelect list = new ListSelect(parent, location, users, "Send to user                    ", "");
		String selectionValue = list.getSelectionValue();

		if (selectionValue != null) {
			// the dashboard name as it is stored in the path (e.g. "My%2EDashboard" of ".../My%2EDashboard.dat")
			String path = Desktop.getDashboardName(menu.currentIndex);
			String name = path.split("\\/", -1)[path.split("\\/", -1).length - 1].split("\\.", -1)[0];
			String dashboardString = Desktop.getDashboardString(menu.currentIndex);

			// Send dashboard to user
			WebServiceAPI.opSendDashboard(selectionValue, CommonMethods.encode(name), dashboardString);
		} // End if
	}

}
