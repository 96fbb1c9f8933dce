/*
 * Closes the formula frame's dialog each time the attached button or menu item fires an action
 * event.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeFormulaListener implements ActionListener {

private FrmTableChartFrameForFormula formula;

DisposeFormulaListener(FrmTableChartFrameForFormula formula) {
	super();
	this.formula = formula;
}

public final void actionPerformed(ActionEvent e) {
	formula.dialog.dispose();
}
}
