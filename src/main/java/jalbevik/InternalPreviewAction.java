package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

// "Preview Data" of the tree popup: shows the data of the selected symbol (of the internal tree: internal(symbol.field))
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
		if (this.chart.internalSelected) {
			String[] field = node.toString().split("\\:\\:", -1);
			seriesName = "internal(" + seriesName + "." + (field.length > 1 ? field[field.length - 1] : "") + ")";
		}
		// a tree symbol has no row of the series table, so no curve date
		this.chart.dialog.setName("serieschart");
		new TableBox(this.chart.dialog, MouseInfo.getPointerInfo().getLocation(), (int) (320 * this.chart.scale),
				(int) (300 * this.chart.scale), seriesName, false, "", SQLiteAPI.getTranslate("Preview", Jalbevik.lang));
	}
}
