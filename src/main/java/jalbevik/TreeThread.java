package jalbevik;

import java.awt.EventQueue;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Loads the children of a clicked first-level node: the server's answer to
 * the request ("<curve>!|%<node>@|+@|+", mode "hist" or "live") and the
 * cached tree file are added under the tree's root, and the node is shown
 * expanded.
 */
final class TreeThread extends Thread {

	private JTree tree;
	private String mode;
	private String request;
	private String cacheFile;

	// the fourth argument is always "" at the callers and is not used
	TreeThread(JTree tree, String mode, String request, String unused, String cacheFile) {
		this.tree = tree;
		this.mode = mode;
		this.request = request;
		this.cacheFile = cacheFile;
	}

	public final void run() {
		TreePath selectionPath = tree.getSelectionPath();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		DefaultTreeModel model = CommonMethods.updateTreeModel(mode, request, root, cacheFile);
		EventQueue.invokeLater(() -> {
			tree.setModel(model);
			if (selectionPath != null) {
				tree.expandPath(selectionPath);
				tree.setSelectionPath(selectionPath);
			}
		});
	}
}
