/*
 * Forwards an action event, such as a button press, to the builder form's addFreepoint, which does
 * all the work.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddFreepointActionListener implements ActionListener {

	private FrmChartFormulaBuilder form;

	AddFreepointActionListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void actionPerformed(final ActionEvent arg0) {
		form.addFreepoint();
	}
}
