package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

// "Preview Data" of the tree popup: shows the data of the selected symbol
final class InternalPreviewAction implements ActionListener {

	private FrmSeriesChart chart;

	InternalPreviewAction(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// the popup serves the tree of the selected tab
		TreePath selectionPath;
		if (this.chart.internalSelected)
			selectionPath = this.chart.internalTree.getSelectionPath();
		else
			selectionPath = this.chart.seriesTree.getSelectionPath();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
		String label = node.toString().split(" - ", -1)[0];
		String seriesName = label.split("\\|", -1)[label.split("\\|", -1).length - 1];
		FrmSeriesChart.previewData(this.chart, seriesName);
	}
}
