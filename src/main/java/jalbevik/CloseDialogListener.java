/*
 * Saves the equation through the builder and then closes the owner dialog, using the dialog
 * panel's close or, if that fails, dispose.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	CloseDialogListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		CommonMethods.setLookFeel("Nimbus");
		// The save runs before any close attempt and sits outside the try, so its exceptions are
		// not caught here.
		FrmChartFormulaBuilder.saveEquation(builder);
		try {
			DialogPanel dialogPanel = (DialogPanel) builder.ownerDialog.getContentPane().getComponent(1);			
			dialogPanel.close();
		}
		catch (Exception e) {
			builder.ownerDialog.dispose();
		}
	}
	
}
