/*
 * Handles key events on the builder's chart tree. F9 with a node selected previews the data of the
 * chart named in that node. Every press and release repaints the builder's panes, and a press
 * repaints both before and after its work.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class FormulaTreeKeyAdapter extends KeyAdapter {

	private FrmChartFormulaBuilder builder;

	FormulaTreeKeyAdapter(FrmChartFormulaBuilder chartFormulaBuilder) {
		super();
		builder = chartFormulaBuilder;
	}

	public final void keyPressed(KeyEvent keyevent) {
		builder.repaintPanes();
		// With no selection, F9 does nothing beyond the repaints.
		if (keyevent.getKeyCode() == KeyEvent.VK_F9 && builder.chartTree.getSelectionPath() != null) {
			TreePath treepath = builder.chartTree.getSelectionPath();
			DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode) treepath
					.getLastPathComponent();
			builder.mainPanel.getTopLevelAncestor();
			String strSplit = defaultmutabletreenode.toString();
			// The chart name is the text before the first " - ", cut after its last "|". For
			// example, "A|B - x" gives "B". Text without " - " is used whole.
			String chartName = strSplit.split(" - ", -1)[0];
			String strChartName = chartName.split("\\|", -1)[chartName.split(
					"\\|", -1).length - 1];
			FrmChartFormulaBuilder.previewData(builder, strChartName);
		}
		builder.repaintPanes();
	}

	public final void keyReleased(KeyEvent keyevent) {
		builder.repaintPanes();
	}
	
}
