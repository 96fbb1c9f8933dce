/*
 * Forwards an action event to the builder form's addShareExcel. The event object itself is not
 * passed on.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShareExcelActionListener implements ActionListener {

	private FrmChartFormulaBuilder form;

	ShareExcelActionListener(FrmChartFormulaBuilder form) {
		this.form = form;
	}

	public final void actionPerformed(final ActionEvent arg0) {
		form.addShareExcel();
	}
}
