/*
 * Closes a ListSelect dialog on any mouse release over the component this listener is attached to.
 * First it resets the look and feel to Metal, unless the dialog has one of six listed names.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class DialogReleaseListener extends MouseAdapter {
	private ListSelect select;
	private final JDialog dialog;

	DialogReleaseListener(ListSelect select, JDialog dialog) {
		super();
		this.select = select;
		this.dialog = dialog;
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (!dialog.getName().equals("DashboardGroup")
				&& !dialog.getName().equals("DBInactive")
				&& !dialog.getName().equals("formulabuilder")
				&& !dialog.getName().equals("serieschart")
				&& !dialog.getName().equals("download")
				&& !dialog.getName().equals("createchart")) {
			CommonMethods.setLookFeel("Metal");
		}
		// Unlike the OK button, this closes the dialog even when no item is selected.
		select.dialog.dispose();
	}
}
