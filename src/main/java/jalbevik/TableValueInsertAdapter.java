/*
 * Handles mouse input on the static formulaTable. A right-button release opens the table's popup,
 * and a double-click press inserts the selected row's first-column value into the equation pane as
 * a bracketed button.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableValueInsertAdapter extends MouseAdapter {
	private FrmChartFormulaBuilder form;

	TableValueInsertAdapter(FrmChartFormulaBuilder form) {
		this.form = form;
	}
	public final void mouseReleased(MouseEvent e) {
		form.repaintPanes();
		if (e.getButton() == 3) {
			FrmChartFormulaBuilder.showFormulaTablePopup(form, e);
		}
		form.repaintPanes();

	}

	public final void mousePressed(MouseEvent e) {
		form.repaintPanes();
		if (e.getClickCount() == 2) {
			// A row must be selected. For example, a value of Total becomes the button text
			// [Total].
			String name = FrmChartFormulaBuilder.formulaTable.getModel().getValueAt(
					FrmChartFormulaBuilder.formulaTable.getSelectedRow(), 0)
					.toString();
			name = "["+name+"]";
			form.appendNewButton(form.txtPaneEquation, name,
					CColor.colorBG5);
		}
		form.repaintPanes();
	}
}
