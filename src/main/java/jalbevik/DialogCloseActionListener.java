/*
 * Closes the table box's dialog on an action. Unless the dialog's name is one of the six listed,
 * it first switches back to the Metal look and feel; those six keep the current one.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloseActionListener implements ActionListener {
	private TableBox tableBox = null;
	private final JDialog dialog;

	DialogCloseActionListener(TableBox tableBox, JDialog dialog) {
		this.tableBox = tableBox;
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent arg0) {
		// Prints the dialog name to standard output on every close.
		System.out.println(dialog.getName());
		if (dialog.getName().equals("DashboardGroup") || dialog.getName().equals("DBInactive")
				|| dialog.getName().equals("formulabuilder") || dialog.getName().equals("serieschart")
				|| dialog.getName().equals("download") || dialog.getName().equals("createchart")) {
		} else {
			CommonMethods.setLookFeel("Metal");
		}
		// Disposes tableBox.thisDialog; the dialog argument only supplies the name used in the
		// check.
		tableBox.thisDialog.dispose();
	}
}
