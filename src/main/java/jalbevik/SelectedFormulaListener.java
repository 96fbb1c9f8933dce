/*
 * Previews data for the chart selected in the builder's chart tree, taking the chart name from the
 * selected node's label.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class SelectedFormulaListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	SelectedFormulaListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		// With nothing selected getSelectionPath returns null, and the next line throws.
		TreePath treepath = builder.chartTree.getSelectionPath();
		DefaultMutableTreeNode defaultmutabletreenode = (DefaultMutableTreeNode) treepath
				.getLastPathComponent();
		builder.mainPanel.getTopLevelAncestor();
		String strSplit = defaultmutabletreenode.toString();
		// The label is cut at the first " - " and then at the last "|": "a|b|c - x" gives "c".
		String chartName = strSplit.split(" - ", -1)[0];
		String strChartName = chartName.split("\\|", -1)[chartName.split(
				"\\|", -1).length - 1];
		FrmChartFormulaBuilder.previewData(builder, strChartName);
	}
	
}
