package jalbevik;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Repaints the builder's panes whenever the selection of the watched tree changes, without reading
 * the selection event.
 */
final class TreeSelectionRefreshListener implements TreeSelectionListener {

	private FrmChartFormulaBuilder builder;

	TreeSelectionRefreshListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void valueChanged(TreeSelectionEvent treeselectionevent) {
		builder.repaintPanes();
	}
	
}
