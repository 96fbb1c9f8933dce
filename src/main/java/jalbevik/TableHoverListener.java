/*
 * Tracks which table row the mouse is over in the sheet's selectedRow and resets it to -1 when the
 * mouse leaves, repainting so the sheet can show the hovered row.
 */
package jalbevik;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

final class TableHoverListener extends MouseInputAdapter {

	private TableSpreadSheet sheet = null;

	private TableHoverListener(TableSpreadSheet sheet) {
		this.sheet = sheet;
	}

	public final void mouseExited(MouseEvent e) {

		((TableSpreadSheet) this.sheet).selectedRow = -1;
		this.sheet.repaint();
	}

	public final void mouseMoved(MouseEvent e) {

		int row = ((TableSpreadSheet) this.sheet).rowAtPoint(e.getPoint());

		// Repainting only when the row changes avoids redrawing on every small mouse movement
		// within a row.
		if (row != ((TableSpreadSheet) this.sheet).selectedRow) {

			((TableSpreadSheet) this.sheet).selectedRow = row;
			this.sheet.repaint();
		}

	}

	TableHoverListener(TableSpreadSheet sheet, byte marker) {
		this(sheet);
	}

}
