/*
 * Closes the message box when OK is pressed. First it resets the look and feel to Metal, unless
 * the dialog's name is one of ten listed names.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class MsgBoxOkListener implements ActionListener {
private MsgBox box;
private final JDialog dialog;

MsgBoxOkListener(MsgBox box, JDialog dialog) {
	this.box = box;
	this.dialog = dialog;
}

public final void actionPerformed(ActionEvent ae) {
	// This list has the six names that the list-dialog listeners skip, plus login, shareexcel,
	// DeleteMeta and 3rdparty, so a dialog named login keeps its look and feel here.
	if (!dialog.getName().equals("DashboardGroup")
			&& !dialog.getName().equals("DBInactive")
			&& !dialog.getName().equals("formulabuilder")
			&& !dialog.getName().equals("serieschart")
			&& !dialog.getName().equals("download")
			&& !dialog.getName().equals("createchart")
			&& !dialog.getName().equals("login")
			&& !dialog.getName().equals("shareexcel")
			&& !dialog.getName().equals("DeleteMeta")
			&& !dialog.getName().equals("3rdparty")) {
		CommonMethods.setLookFeel("Metal");
	}
	box.self.dispose();
}
}
