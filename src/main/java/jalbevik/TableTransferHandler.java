package jalbevik;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Drag and drop of rows between the tables of a form, and from its trees
 * (see TreeTransferHandler), as a FileStoreTransferable of row Vectors.
 * Set on a table, or on the panel around it (a drop there goes to the panel's
 * table).
 */
final class TableTransferHandler extends TransferHandler {

	private DataFlavor rowFlavor = FileStoreTransferable.fileStoreFlavor;

	// the table rows are being dragged from: they are not dropped back into it
	private static JTable dragTable;

	// the table takes dropped rows (added at its end)
	private boolean acceptRows;
	// rows of a formula table {name, equation, description, shared} go as
	// {[name], description, null}, the symbol of a formula in series lists and equations
	private boolean formulas;
	// lists of a permission dialog: dragged rows move to the other list
	private boolean moveRows;

	// model rows of the last drag
	private int[] draggedRows = new int[0];

	TableTransferHandler(boolean acceptRows, boolean formulas, boolean moveRows) {
		this.acceptRows = acceptRows;
		this.formulas = formulas;
		this.moveRows = moveRows;
	}

	public int getSourceActions(JComponent c) {
		return moveRows ? TransferHandler.MOVE : TransferHandler.COPY;
	}

	protected Transferable createTransferable(JComponent c) {
		JTable table = (JTable) c;
		TableModel model = table.getModel();
		int[] selected = table.getSelectedRows();
		draggedRows = new int[selected.length];
		Vector rows = new Vector();
		for (int i = 0; i <= selected.length - 1; i++) {
			int modelRow = table.convertRowIndexToModel(selected[i]);
			draggedRows[i] = modelRow;
			Vector row = new Vector();
			if (formulas) {
				row.add("[" + model.getValueAt(modelRow, 0) + "]");
				row.add(model.getValueAt(modelRow, 2));
				row.add(null);
			} else {
				for (int column = 0; column <= model.getColumnCount() - 1; column++) {
					row.add(model.getValueAt(modelRow, column));
				}
			}
			rows.add(row);
		}
		dragTable = table;
		return new FileStoreTransferable(rows);
	}

	protected void exportDone(JComponent source, Transferable data, int action) {
		if (action == TransferHandler.MOVE) {
			DefaultTableModel model = (DefaultTableModel) ((JTable) source).getModel();
			int[] rows = draggedRows.clone();
			Arrays.sort(rows);
			for (int i = rows.length - 1; i >= 0; i--) {
				model.removeRow(rows[i]);
			}
		}
		dragTable = null;
	}

	public boolean canImport(TransferSupport support) {
		if (!acceptRows || !support.isDataFlavorSupported(rowFlavor)) {
			return false;
		}
		JTable table = findTable(support.getComponent());
		return table != null && table != dragTable;
	}

	public boolean importData(TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}
		Vector items;
		try {
			items = (Vector) support.getTransferable().getTransferData(rowFlavor);
		} catch (UnsupportedFlavorException | IOException e) {
			e.printStackTrace();
			return false;
		}
		DefaultTableModel model = (DefaultTableModel) findTable(support.getComponent()).getModel();
		boolean added = false;
		for (Object item : items) {
			// Strings are equation text, not rows
			if (item instanceof Vector) {
				model.addRow((Vector) item);
				added = true;
			}
		}
		return added;
	}

	private static JTable findTable(Component c) {
		if (c instanceof JTable) {
			return (JTable) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				JTable table = findTable(child);
				if (table != null) {
					return table;
				}
			}
		}
		return null;
	}
}
