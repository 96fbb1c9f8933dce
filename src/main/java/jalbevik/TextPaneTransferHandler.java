package jalbevik;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Drag and drop into and within the equation of the formula builder or of a
 * WrapTableCellEditor (set on the pane or on a panel around it). A drop
 * inserts, at the drop point, the Strings of the transfer as text and its
 * Vectors (rows of a table or tree, see TreeTransferHandler) as symbol
 * buttons of their first cell. A dragged selection goes as its text with a
 * row for each button, and leaves its old place when moved within the pane.
 */
public class TextPaneTransferHandler extends TransferHandler {
	private DataFlavor vectorFlavor = FileStoreTransferable.fileStoreFlavor;
	// end of the selection being dragged, set by the drag listeners of the pane
	static int caret;
	// the pane a selection is dragged from, the pane that took the last drop and where
	private static JTextPane dragPane;
	private static JTextPane dropPane;
	private static int dropStart;
	private FrmChartFormulaBuilder chartBuilder = null;
	private WrapTableCellEditor cellEditor = null;

	public TextPaneTransferHandler(FrmChartFormulaBuilder chartBuilder) {
		this.chartBuilder = chartBuilder;
	}

	public TextPaneTransferHandler(WrapTableCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	private JTextPane textPane() {
		if (this.cellEditor == null) {
			return this.chartBuilder.txtPaneEquation;
		}
		return this.cellEditor.editorPane;
	}

	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY_OR_MOVE;
	}

	protected Transferable createTransferable(JComponent c) {
		JTextPane textPane = textPane();
		Vector sel = new Vector();
		Vector comps = new Vector();
		if (this.cellEditor == null) {
			if (this.chartBuilder.txtsel != null && !this.chartBuilder.txtsel.equals(""))
				comps = this.chartBuilder.getEquationSelection(textPane);
		} else {
			if (this.cellEditor.txtsel != null && !this.cellEditor.txtsel.equals(""))
				comps = this.cellEditor.getEquationSelection(textPane);
		}
		// the transfer is serialized on the way, so buttons go as their text
		for (Object comp : comps) {
			if (comp instanceof JToggleButton) {
				Vector button = new Vector();
				button.add(((JToggleButton) comp).getText());
				sel.add(button);
			} else {
				sel.add(comp);
			}
		}
		dragPane = textPane;
		dropPane = null;
		return new TextTransferable(sel);
	}

	public boolean canImport(TransferSupport support) {
		return support.isDataFlavorSupported(vectorFlavor);
	}

	public boolean importData(TransferSupport support) {
		JTextPane textPane = textPane();
		Vector items;
		try {
			items = (Vector) support.getTransferable().getTransferData(vectorFlavor);
		} catch (UnsupportedFlavorException | IOException e) {
			e.printStackTrace();
			return false;
		}
		if (support.isDrop() && support.getComponent() == textPane) {
			int index = ((JTextComponent.DropLocation) support.getDropLocation()).getIndex();
			// a selection dropped inside itself stays where it is
			if (dragPane == textPane && index > caret - items.size() && index < caret) {
				return false;
			}
			textPane.setCaretPosition(index);
		}
		dropPane = textPane;
		dropStart = textPane.getCaretPosition();
		for (Object item : items) {
			if (item instanceof Vector) {
				String text = String.valueOf(((Vector) item).get(0));
				if (this.cellEditor == null) {
					this.chartBuilder.appendNewButton(textPane, text, CColor.colorBG5);
				} else {
					this.cellEditor.appendNewButton(textPane, text, Color.ORANGE);
				}
			} else {
				textPane.replaceSelection(String.valueOf(item));
			}
		}
		return true;
	}

	protected void exportDone(JComponent source, Transferable data, int action) {
		JTextPane textPane = textPane();
		if (action == MOVE && dropPane == textPane) {
			int transferLen = 0;
			try {
				transferLen = ((Vector) data.getTransferData(vectorFlavor)).size();
			} catch (UnsupportedFlavorException ufe) {
			} catch (IOException ioe) {
			}
			int removePosition = caret - transferLen;
			// the moved selection lies after the drop point, so it moved by the inserted length
			if (removePosition >= dropStart)
				removePosition = removePosition + transferLen;
			try {
				textPane.getDocument().remove(removePosition, transferLen);
			} catch (BadLocationException ble) {
				ble.printStackTrace();
			}
			if (this.cellEditor == null) {
				this.chartBuilder.txtsel = "";
				this.chartBuilder.selectButtons(textPane);
			} else {
				this.cellEditor.txtsel = "";
				this.cellEditor.selectButtons(textPane);
			}
		}
		dragPane = null;
		dropPane = null;
	}
}
