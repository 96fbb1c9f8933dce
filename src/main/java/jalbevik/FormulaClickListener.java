/*
 * On each mouse click it reads the selected row of the formula frame's table, and on a double
 * click it also reads the selected column.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FormulaClickListener extends MouseAdapter {
private FrmTableChartFrameForFormula formula;

FormulaClickListener(FrmTableChartFrameForFormula formula) {
	super();
	this.formula = formula;
}

@Override
public final void mouseClicked(MouseEvent e) {
	// Any click count other than 2, including a triple click, takes the single-click branch.
	if (e.getClickCount() == 2) {
		formula.table.getSelectedRow();
		formula.table.getSelectedColumn();
	} else {
		formula.table.getSelectedRow();
	}
}
}
