package jalbevik;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer of the symbol/curve/folder trees: shows the name (value) held in a
 * node's FileStore, with the folder and series icons of files/ and the
 * colours of the theme.
 * In this package the name hides javax.swing.tree.TreeCellRenderer, which it
 * implements through DefaultTreeCellRenderer.
 */
class TreeCellRenderer extends DefaultTreeCellRenderer {

	private static String filesPath = CommonMethods.getCurr() + "/files/";

	// false: the tree loads a first-level node's children when it is clicked,
	// so first-level nodes other than series ("SYMBOL - Description") are
	// folders even while they have no children
	private boolean complete;

	TreeCellRenderer(boolean complete, float scale) {
		this.complete = complete;
		int size = (int) (15 * scale);
		setLeafIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "ribbonSeries.png"), size, size));
		setOpenIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "folderopen.png"), size, size));
		setClosedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "folderclose.png"), size, size));
		setTextNonSelectionColor(CColor.colorFG);
		setTextSelectionColor(Color.WHITE);
		setBackgroundNonSelectionColor(new Color(0, 0, 0, 0));
		setBackgroundSelectionColor(new Color(57, 105, 138));
		setBorderSelectionColor(null);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		Object name = value;
		if (value instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node.getUserObject() instanceof FileStore) {
				name = ((FileStore) node.getUserObject()).keyValue.value;
			}
			if (!complete && node.getLevel() == 1 && name.toString().indexOf(" - ") == -1) {
				leaf = false;
			}
		}
		return super.getTreeCellRendererComponent(tree, name, selected, expanded, leaf, row, hasFocus);
	}
}
