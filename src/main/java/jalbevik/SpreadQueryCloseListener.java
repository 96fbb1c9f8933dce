/*
 * Close control of the spread query dialog: releasing the mouse on it disposes the dialog without
 * building an equation.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SpreadQueryCloseListener extends MouseAdapter {
	private FrmSpreadQuery query;

	SpreadQueryCloseListener(FrmSpreadQuery query) {
		this.query = query;
	}

	@Override
	public final void mouseReleased(MouseEvent event) {
		query.dialog.dispose();
	}
}
