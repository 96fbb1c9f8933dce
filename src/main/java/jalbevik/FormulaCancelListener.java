/*
 * Closes the formula dialog without saving anything when cancel is pressed.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Formula cancel button listener.
 */
final class FormulaCancelListener implements ActionListener {
	private FrmCreateFormula formula;
	
	FormulaCancelListener(FrmCreateFormula f) {
		formula = f;		
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		formula.dialog.dispose();
	}
}
