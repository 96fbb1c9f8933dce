/*
 * Calls reloadTree2 on the formula frame each time the attached component fires an action event.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FormulaActionListener2 implements ActionListener {
private FrmTableChartFrameForFormula formula;

FormulaActionListener2(FrmTableChartFrameForFormula formula) {
	super();
	this.formula = formula;
}

public void actionPerformed(ActionEvent ae) {
	formula.reloadTree2();
}
}
