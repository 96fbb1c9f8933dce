package jalbevik;

import java.awt.EventQueue;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BiPredicate;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Filters a tree with the words of a search text: the model is given a copy of
 * the full tree that keeps the nodes whose path matches all the words (AND) or
 * any of them (OR), each with all its children. An empty text gives the full
 * tree back.
 */
final class UpdateTreeThread extends Thread {

	private JTree tree;
	private DefaultTreeModel treeModel;
	private DefaultMutableTreeNode root;
	private Set<String> words = new LinkedHashSet<String>();
	private boolean andSearch;
	private BiPredicate<Object, String> matcher;

	/**
	 * Filters the tree's current model with the form's matcher of a node's user
	 * object against one (lower-case) word, and expands what is left.
	 */
	UpdateTreeThread(JTree tree, String text, boolean andSearch, BiPredicate<Object, String> matcher) {
		this((DefaultTreeModel) tree.getModel(), text, andSearch, (DefaultMutableTreeNode) tree.getModel().getRoot());
		this.tree = tree;
		this.matcher = matcher;
	}

	/**
	 * Sets on treeModel the part of the full tree under root that matches the
	 * text (used by the TreeFilterDecorator listeners). A node matches a word
	 * when its shown name contains it, which is the test every form passes to
	 * TreeFilterDecorator.decorate.
	 */
	UpdateTreeThread(DefaultTreeModel treeModel, String text, boolean andSearch, DefaultMutableTreeNode root) {
		this.treeModel = treeModel;
		this.root = root;
		this.andSearch = andSearch;
		this.matcher = UpdateTreeThread::nameContains;
		for (String word : text.trim().split("\\s+")) {
			if (!word.equals("")) {
				words.add(word);
			}
		}
	}

	public final void run() {
		DefaultMutableTreeNode newRoot = root;
		if (!words.isEmpty()) {
			newRoot = new DefaultMutableTreeNode(root.getUserObject());
			Enumeration children = root.children();
			while (children.hasMoreElements()) {
				DefaultMutableTreeNode kept = filterNode((DefaultMutableTreeNode) children.nextElement(),
						new HashSet<String>());
				if (kept != null) {
					newRoot.add(kept);
				}
			}
		}
		DefaultMutableTreeNode shownRoot = newRoot;
		EventQueue.invokeLater(() -> {
			treeModel.setRoot(shownRoot);
			if (tree != null && !words.isEmpty()) {
				CommonMethods.setTreeExpanded(tree, true);
			}
		});
	}

	// a copy of node with the part of its subtree that matches; null when nothing does
	private DefaultMutableTreeNode filterNode(DefaultMutableTreeNode node, Set<String> matchedAbove) {
		Set<String> matched = new HashSet<String>(matchedAbove);
		Object item = node.getUserObject();
		if (item != null) {
			for (String word : words) {
				if (matcher.test(item, word)) {
					matched.add(word);
				}
			}
		}
		if (andSearch ? matched.size() == words.size() : !matched.isEmpty()) {
			return copyTree(node);
		}
		DefaultMutableTreeNode copy = null;
		Enumeration children = node.children();
		while (children.hasMoreElements()) {
			DefaultMutableTreeNode kept = filterNode((DefaultMutableTreeNode) children.nextElement(), matched);
			if (kept != null) {
				if (copy == null) {
					copy = new DefaultMutableTreeNode(item);
				}
				copy.add(kept);
			}
		}
		return copy;
	}

	// nodes have one parent, so the full tree is copied rather than shared
	private static DefaultMutableTreeNode copyTree(DefaultMutableTreeNode node) {
		DefaultMutableTreeNode copy = new DefaultMutableTreeNode(node.getUserObject());
		Enumeration children = node.children();
		while (children.hasMoreElements()) {
			copy.add(copyTree((DefaultMutableTreeNode) children.nextElement()));
		}
		return copy;
	}

	private static boolean nameContains(Object item, String word) {
		if (item instanceof FileStore) {
			return ((FileStore) item).keyValue.value.toLowerCase().contains(word);
		}
		return item.toString().toLowerCase().contains(word);
	}
}
