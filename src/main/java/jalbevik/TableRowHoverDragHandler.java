/*
 * Mouse handler that stores the row under the pointer in renderer.lastRow, resets it to -1 when
 * the pointer leaves, and starts a copy drag on mouse drag.
 */
package jalbevik;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.event.MouseInputAdapter;

final class TableRowHoverDragHandler extends MouseInputAdapter {

	private JTable table;
	private WrapTableCellRenderer renderer;
	
	TableRowHoverDragHandler(
			WrapTableCellRenderer renderer,
			JTable table) {

				this.renderer = renderer;
				this.table = table;
	}

	@Override 
	public final void mouseExited(MouseEvent me) {

		renderer.lastRow = -1;
	}

	@Override 
	public final void mouseMoved(MouseEvent e) {

		// rowAtPoint returns -1 below the last row, so empty table space clears the hover just as
		// leaving does.
		int row = table.rowAtPoint(e.getPoint());

		if (row != renderer.lastRow) {
			renderer.lastRow = row;
		}
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		
		// Exports from whichever component fired the event, using that component's own
		// TransferHandler.
		JComponent c = (JComponent) e.getSource();
		TransferHandler handler = c.getTransferHandler();
		handler.exportAsDrag(c, e, TransferHandler.COPY);
	}

}
