/*
 * On mouse release, clears the form's formula and equation area references and then disposes the
 * dialog.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Formula close mouse listener.
 */
final class FormulaCloseMouseListener extends MouseAdapter {
	private FrmCreateFormula formula;
	
	FormulaCloseMouseListener(FrmCreateFormula f) {
		formula = f;
	}

	@Override
	public final void mouseReleased(MouseEvent arg0) {
		formula.formulaArea = null;
		formula.equationArea = null;
		formula.dialog.dispose();
	}
}
