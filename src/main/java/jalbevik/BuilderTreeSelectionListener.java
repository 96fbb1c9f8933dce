/*
 * Repaints the builder form's panes whenever a tree's selection changes, including when the
 * selection is cleared.
 */
package jalbevik;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class BuilderTreeSelectionListener implements TreeSelectionListener {
	private FrmChartFormulaBuilder form;

	BuilderTreeSelectionListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void valueChanged(TreeSelectionEvent e) {
		form.repaintPanes();
	}
}
