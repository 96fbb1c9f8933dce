package jalbevik;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.StringJoiner;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Keeps the expanded folders of a tree across a reload of its model: the
 * state is the list of expanded paths, each the texts of its nodes, so it
 * also fits a model rebuilt with new nodes.
 */
final class TreeExpansionUtil {

	private static final String PATH_SEPARATOR = "%|!";
	private static final String NODE_SEPARATOR = "!|%";

	private JTree tree;

	TreeExpansionUtil(JTree tree) {
		this.tree = tree;
	}

	String getExpansionState() {
		StringJoiner state = new StringJoiner(PATH_SEPARATOR);
		for (int row = 0; row <= tree.getRowCount() - 1; row++) {
			TreePath path = tree.getPathForRow(row);
			if (tree.isExpanded(path)) {
				state.add(pathText(path));
			}
		}
		return state.toString();
	}

	void setExpansionState(String state) {
		Set<String> expanded = new HashSet<String>(Arrays.asList(state.split("\\%\\|\\!", -1)));
		expandChildren(new TreePath(tree.getModel().getRoot()), expanded);
	}

	// parents first, so that each expanded path is shown
	private void expandChildren(TreePath parent, Set<String> expanded) {
		Enumeration children = ((TreeNode) parent.getLastPathComponent()).children();
		while (children.hasMoreElements()) {
			TreePath path = parent.pathByAddingChild(children.nextElement());
			if (expanded.contains(pathText(path))) {
				tree.expandPath(path);
				expandChildren(path, expanded);
			}
		}
	}

	private static String pathText(TreePath path) {
		StringJoiner text = new StringJoiner(NODE_SEPARATOR);
		for (Object node : path.getPath()) {
			text.add(String.valueOf(node));
		}
		return text.toString();
	}
}
