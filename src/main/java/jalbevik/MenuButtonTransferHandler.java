/*
 * Swing drag-and-drop support for toggle buttons. Dragging packs the button's text into a nested
 * Vector inside a FileStoreTransferable. Dropping reads that Vector back with the same flavor,
 * prints the target's text and the data when the shape matches, then repaints the parent.
 */
package jalbevik;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.TransferHandler;

public class MenuButtonTransferHandler extends TransferHandler {

	private DataFlavor flavor;
	
	public MenuButtonTransferHandler() {
		super();
		flavor = FileStoreTransferable.fileStoreFlavor;
	}
	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY_OR_MOVE;
	}
	protected Transferable createTransferable(JComponent c) {
		JToggleButton btn = (JToggleButton) c;
		// The outer Vector holds one inner Vector holding the label, e.g. [["Save"]], which is the
		// shape importData tests for.
		Vector data = new Vector();
		Vector list = new Vector();
		list.add(btn.getText());
		data.add(list);
		return new FileStoreTransferable(data);
	} // createTransferable
	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		return true;
	}
	protected void exportDone(JComponent source, Transferable data, int action) {
	}
	public boolean importData(JComponent c, Transferable t) {
		JToggleButton btn = (JToggleButton) c;
		boolean status = true;
		Vector dataVec = null;
		try {
			dataVec = (Vector) t.getTransferData(flavor);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A failed read rejects the drop before dataVec is used.
			return false;
		}
		if (dataVec.size() != 0) {
			if (((Vector)dataVec.elementAt(0)).size() == 1) {
				System.out.println(btn.getText());
				System.out.println(dataVec);
			}
		}
		btn.getParent().repaint();
		return status;
	} // importData
}
