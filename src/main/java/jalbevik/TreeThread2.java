package jalbevik;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * Loads the permission-group tree (the server's "firstlayerpathgroup" answer merged
 * with the cached tree file) into the tree of FrmPermissionGroupEdit. The form waits
 * for it (join) and then decorates the new model with its filter, so the model is set
 * here; a thread that was stopped meanwhile leaves the tree alone.
 */
final class TreeThread2 extends Thread {

	public boolean stop = false;
	private JTree tree;
	private String cacheFile;

	TreeThread2(JTree tree, String cacheFile) {
		this.tree = tree;
		this.cacheFile = cacheFile;
	}

	public final void run() {
		DefaultTreeModel model = CommonMethods.updateTreeModel("hist", "firstlayerpathgroup" + "@|+" + "" + "@|+" + "AND", null, cacheFile);
		if (!stop) {
			tree.setModel(model);
		}
	}
}
