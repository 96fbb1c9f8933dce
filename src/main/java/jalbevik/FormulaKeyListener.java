/*
 * Calls reloadTree2 on the formula frame after every key release, so the reload follows each
 * keystroke.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FormulaKeyListener extends KeyAdapter {
private FrmTableChartFrameForFormula formula;

FormulaKeyListener(FrmTableChartFrameForFormula formula) {
	super();
	this.formula = formula;
}

@Override
public final void keyReleased(KeyEvent ke) {
	formula.reloadTree2();
}
}
