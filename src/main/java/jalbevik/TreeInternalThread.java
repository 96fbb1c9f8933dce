package jalbevik;

import java.awt.EventQueue;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * Loads a tree of the company's internal database ("series", "curve" or the
 * permission "group" tree) with the paths that match the filter words (AND/OR)
 * and shows it, expanded when filtered.
 */
final class TreeInternalThread extends Thread {

	private JTree tree;
	private String type;
	private String filter;
	private String operator;

	TreeInternalThread(JTree tree, String type, String filter, String operator) {
		this.tree = tree;
		this.type = type;
		this.filter = filter;
		this.operator = operator;
	}

	public final void run() {
		// updateTreeInternalModel asks SQLiteAPI.getSQLiteInternalTree(type, filter, operator)
		DefaultTreeModel model = CommonMethods.updateTreeInternalModel(operator, type, filter, null);
		EventQueue.invokeLater(() -> {
			tree.setModel(model);
			if (!filter.equals("")) {
				CommonMethods.setTreeExpanded(tree, true);
			}
		});
	}
}
