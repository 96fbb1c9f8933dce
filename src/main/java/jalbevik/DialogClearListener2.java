/*
 * Clears the selection in a ListSelect2 list and closes its dialog. First it resets the look and
 * feel to Metal, unless the dialog has one of six listed names.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogClearListener2 implements ActionListener {
	private ListSelect2 select;
	private final JDialog dialog;

	DialogClearListener2(ListSelect2 select, JDialog dialog) {
		this.select = select;
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent ae) {
		// The dialog's name decides the case: a dialog named download keeps the current look and
		// feel, while a dialog with any other name is switched to Metal.
		if (!dialog.getName().equals("DashboardGroup")
				&& !dialog.getName().equals("DBInactive")
				&& !dialog.getName().equals("formulabuilder")
				&& !dialog.getName().equals("serieschart")
				&& !dialog.getName().equals("download")
				&& !dialog.getName().equals("createchart")) {
			CommonMethods.setLookFeel("Metal");
		}
		// The selection is cleared before the dialog is disposed, so the closed dialog's list has
		// no selected item.
		select.list.clearSelection();
		select.dialog.dispose();
	}
}
