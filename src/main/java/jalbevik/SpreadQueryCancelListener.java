/*
 * Cancel button of the spread query dialog: it closes the dialog without building an equation,
 * unlike the OK listener.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpreadQueryCancelListener implements ActionListener {
	private FrmSpreadQuery query;

	SpreadQueryCancelListener(FrmSpreadQuery query) {
		this.query = query;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		query.dialog.dispose();
	}
}
