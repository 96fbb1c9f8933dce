/*
 * Repaints the builder form's panes after any table model change, whether rows were inserted,
 * updated or deleted.
 */
package jalbevik;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class BuilderTableModelListener implements TableModelListener {
	private FrmChartFormulaBuilder form;

	BuilderTableModelListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void tableChanged(TableModelEvent e) {
		form.repaintPanes();
	}
}
