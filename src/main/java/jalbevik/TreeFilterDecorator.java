package jalbevik;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Search field and AND/OR box that filter a tree as the user types: a short
 * while after the last key press (or on Enter, or when the operator changes)
 * an UpdateTreeThread shows the part of the full tree that matches.
 * A tree has one decorator: decorating it again (after the form reloads it)
 * gives the same field and box back, pointed at the tree's new model.
 */
final class TreeFilterDecorator {

	// time between the last key press and the filtering, in ms
	private static final int FILTER_DELAY = 400;

	// the filter thread started last (the listeners keep only one)
	List threads = new ArrayList();
	// true once the current search text has been filtered
	boolean pending = false;
	Timer timer;
	JTextField searchField = new JTextField();
	// "AND"/"OR", filled by the form
	JComboBox operatorBox = new JComboBox();
	// the tree's model and its full (unfiltered) root
	DefaultTreeModel treeModel;
	DefaultMutableTreeNode root;

	private TreeFilterDecorator(JTree tree) {
		timer = new Timer(FILTER_DELAY, new TreeFilterActionListener(this));
		timer.setRepeats(false);
		searchField.getDocument().addDocumentListener(new TreeFilterDocumentListener(this));
		searchField.addActionListener(new TreeFilterSearchListener(this));
		operatorBox.addActionListener(new TreeFilterRefreshListener(this));
		// a model set by the form (reload, node expansion) becomes the full tree to filter
		tree.addPropertyChangeListener(JTree.TREE_MODEL_PROPERTY, event -> setTreeFilterDecorator(tree, null));
	}

	/**
	 * The decorator of tree, made on first use. The matcher is the form's test
	 * of a node's user object against one lower-case word; the listeners test
	 * the node's shown name, which is what every form's matcher does.
	 */
	static TreeFilterDecorator decorate(JTree tree, BiPredicate<Object, String> matcher) {
		TreeFilterDecorator decorator = (TreeFilterDecorator) tree.getClientProperty(TreeFilterDecorator.class);
		if (decorator == null) {
			decorator = new TreeFilterDecorator(tree);
			tree.putClientProperty(TreeFilterDecorator.class, decorator);
		}
		decorator.setTreeFilterDecorator(tree, matcher);
		return decorator;
	}

	/** Points the decorator at the tree's current model as the full tree. */
	void setTreeFilterDecorator(JTree tree, BiPredicate<Object, String> matcher) {
		treeModel = (DefaultTreeModel) tree.getModel();
		root = (DefaultMutableTreeNode) treeModel.getRoot();
	}

	JTextField getFilterField() {
		return searchField;
	}

	JComboBox getFilterCombo() {
		return operatorBox;
	}
}
