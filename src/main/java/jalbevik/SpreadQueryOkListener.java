/*
 * OK button of the spread query dialog: it builds the equation from the chosen fields first, then
 * disposes the dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpreadQueryOkListener implements ActionListener {
	private FrmSpreadQuery query;

	SpreadQueryOkListener(FrmSpreadQuery query) {
		this.query = query;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		query.buildEquation();
		query.dialog.dispose();
	}
}
