/*
 * Closes a ListSelect2 dialog when its list is double-clicked. First it resets the look and feel
 * to Metal, unless the dialog has one of six listed names.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

final class DialogDoubleClickListener2 extends MouseAdapter {
	private ListSelect2 select;
	private final JDialog dialog;

	DialogDoubleClickListener2(ListSelect2 select, JDialog dialog) {
		super();
		this.select = select;
		this.dialog = dialog;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// Consuming the event makes this listener, and any other listener that checks isConsumed,
		// act once per double click; single clicks do nothing here.
		if (e.getClickCount() == 2 && !e.isConsumed()) {
			e.consume();
			if (!dialog.getName().equals("DashboardGroup")
					&& !dialog.getName().equals("DBInactive")
					&& !dialog.getName().equals("formulabuilder")
					&& !dialog.getName().equals("serieschart")
					&& !dialog.getName().equals("download")
					&& !dialog.getName().equals("createchart")) {
				CommonMethods.setLookFeel("Metal");
			}
			// Unlike the clear button, this leaves the list selection in place, so the
			// double-clicked item stays chosen.
			select.dialog.dispose();
		}
	}
}
