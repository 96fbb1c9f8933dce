/*
 * On mouse release, performs the same close as the action listener: Metal look and feel is
 * restored unless the dialog has one of six names, and then the table box dialog is disposed.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class DialogCloseMouseListener extends MouseAdapter {
	private TableBox tableBox = null;
	private final JDialog dialog;

	DialogCloseMouseListener(TableBox tableBox, JDialog dialog) {
		this.tableBox = tableBox;
		this.dialog = dialog;
	}

	public final void mouseReleased(MouseEvent arg0) {
		// The name check uses the dialog passed in, while disposal targets tableBox.thisDialog.
		if (dialog.getName().equals("DashboardGroup") || dialog.getName().equals("DBInactive")
				|| dialog.getName().equals("formulabuilder") || dialog.getName().equals("serieschart")
				|| dialog.getName().equals("download") || dialog.getName().equals("createchart")) {
		} else {
			CommonMethods.setLookFeel("Metal");
		}
		tableBox.thisDialog.dispose();
	}
}
