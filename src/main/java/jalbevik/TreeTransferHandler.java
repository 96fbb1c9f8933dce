package jalbevik;

import java.awt.datatransfer.Transferable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Drags the selected nodes of a symbol/curve tree as a FileStoreTransferable.
 * A leaf's key is "folder|...|SYMBOL - Description::field". The mode says
 * where the nodes go, and each leaf becomes what a double click on it adds
 * there:
 * <ul>
 * <li>"Download": a table row {SYMBOL.field, Description, field} ({SYMBOL, ..., ""}
 * for a leaf without a field: a live list's contract)</li>
 * <li>"InternalTable": a table row {internal(SYMBOL.field), Description, null}</li>
 * <li>"TransferFolder": a permission group row {SYMBOL, Description, "Symbol"}
 * or, for a folder, {folder path, "", "Folder"}</li>
 * <li>"": the equation: a symbol button {SYMBOL.field}, or the name of a
 * leaf without a description (a function) as text</li>
 * <li>"Internal": the equation: "internal(", button {SYMBOL.field}, ")"</li>
 * </ul>
 * A Vector element is a row (a button in the equation), a String is text.
 */
final class TreeTransferHandler extends TransferHandler {

	private String mode;

	TreeTransferHandler(String mode) {
		this.mode = mode;
	}

	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY;
	}

	protected Transferable createTransferable(JComponent c) {
		TreePath[] paths = ((JTree) c).getSelectionPaths();
		if (paths == null) {
			return null;
		}
		Vector items = new Vector();
		for (TreePath path : paths) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			if (!(node.getUserObject() instanceof FileStore)) {
				continue;
			}
			KeyValuePair kv = ((FileStore) node.getUserObject()).keyValue;
			if (mode.equals("TransferFolder")) {
				String[] leaf = node.isLeaf() ? splitLeaf(kv.key) : null;
				if (leaf == null) {
					items.add(row(kv.key, "", "Folder"));
				} else {
					items.add(row(leaf[0], leaf[1], "Symbol"));
				}
				continue;
			}
			if (!node.isLeaf()) {
				continue;
			}
			String[] leaf = splitLeaf(kv.key);
			if (leaf == null) {
				if (mode.equals("")) {
					// a function name: last level of the path, without "::help"
					String[] levels = kv.key.split("\\:\\:", -1)[0].split("\\|", -1);
					items.add(levels[levels.length - 1]);
				}
				continue;
			}
			if (mode.equals("Download")) {
				items.add(row(leaf[0] + ("".equals(leaf[2]) ? "" : "." + field(leaf, "null")), leaf[1], leaf[2]));
			} else if (mode.equals("InternalTable")) {
				items.add(row("internal(" + leaf[0] + "." + field(leaf, "") + ")", leaf[1], null));
			} else if (mode.equals("Internal")) {
				items.add("internal(");
				items.add(row(leaf[0] + "." + field(leaf, "null")));
				items.add(")");
			} else {
				items.add(row(leaf[0] + "." + field(leaf, "null")));
			}
		}
		if (items.isEmpty()) {
			return null;
		}
		return new FileStoreTransferable(items);
	}

	// {SYMBOL, Description, field or null} of a leaf key, or null when it has no " - "
	private static String[] splitLeaf(String key) {
		if (key.indexOf(" - ") == -1) {
			return null;
		}
		String prefix = key.split(" - ", -1)[0];
		String[] levels = prefix.split("\\|", -1);
		String[] rest = key.substring(prefix.length() + 3).split("\\:\\:", -1);
		return new String[] { levels[levels.length - 1], rest[0], rest.length > 1 ? rest[1] : null };
	}

	private static String field(String[] leaf, String missing) {
		return leaf[2] == null ? missing : leaf[2];
	}

	private static Vector row(Object... cells) {
		Vector row = new Vector();
		for (Object cell : cells) {
			row.add(cell);
		}
		return row;
	}
}
