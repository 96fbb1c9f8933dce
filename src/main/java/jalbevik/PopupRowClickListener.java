/*
 * On mouse press, selects the combo box item at the same index as the table row under the cursor,
 * then hides the popup.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse Listener at mouse press
 *
 */
final class PopupRowClickListener extends MouseAdapter {
	private TableComboPopup popup;
	
	PopupRowClickListener(TableComboPopup pop) {
		this.popup = pop;
	}
	
	@Override public final void mousePressed(MouseEvent mouseevent) {
		Point point = mouseevent.getPoint();
		// rowAtPoint returns -1 when no row is under the point, and setSelectedIndex(-1) clears
		// the combo selection.
		int i = this.popup.table.rowAtPoint(point);
		this.popup.comboBox.setSelectedIndex(i);
		this.popup.hide();
	}
}
