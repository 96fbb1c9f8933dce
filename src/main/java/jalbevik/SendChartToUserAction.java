/*
 * Lets the user pick a recipient from the web service's user names in a list dialog placed at the
 * mouse pointer. It then sends the board's serialized state under its encoded label to that user.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class SendChartToUserAction implements ActionListener {

	private DashBoard board;

	SendChartToUserAction(DashBoard board) {
		this.board = board;
	}

	public final void actionPerformed(ActionEvent event) {

		String[] users = WebServiceOps.getOpUserNames();
		Point location = new Point((int) MouseInfo.getPointerInfo().getLocation().getX(), (int) MouseInfo.getPointerInfo().getLocation().getY());
		JDialog parent = new JDialog();

		ListSelect list = new ListSelect(parent, location, users, "Send to user                    ", "");
		String selectionValue = list.getSelectionValue();

		// On a null selection nothing is serialized or sent, and busy is still cleared below.
		if (selectionValue != null) {
			String dashboardString = board.serializeState();

			// Send chart to user
			WebServiceAPI.opSendChart(selectionValue, CommonMethods.encode(board.label), dashboardString);
		} // End if

		board.busy = false;
	}

}
