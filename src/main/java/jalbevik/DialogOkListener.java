/*
 * Handles the OK button of a ListSelect dialog. It resets the look and feel to Metal unless the
 * dialog has one of six listed names, then closes the dialog only if an item is selected.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogOkListener implements ActionListener {
	private ListSelect select;
	private final JDialog dialog;

	DialogOkListener(ListSelect select, JDialog dialog) {
		this.select = select;
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent ae) {
		if (!dialog.getName().equals("DashboardGroup")
				&& !dialog.getName().equals("DBInactive")
				&& !dialog.getName().equals("formulabuilder")
				&& !dialog.getName().equals("serieschart")
				&& !dialog.getName().equals("download")
				&& !dialog.getName().equals("createchart")) {
			CommonMethods.setLookFeel("Metal");
		}
		// With nothing selected the index is -1 and the dialog stays open, even though the look
		// and feel may already have been switched above.
		if (select.list.getSelectedIndex() >= 0) {
			select.dialog.dispose();
		}
	}
}
