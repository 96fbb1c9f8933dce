/*
 * Closes the builder's owner dialog without saving, first asking the dialog panel to close and
 * falling back to disposing the dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogAltListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	CloseDialogAltListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		CommonMethods.setLookFeel("Nimbus");
		try {
			// The panel must be content-pane child 1; a missing child or another type throws, and
			// the catch then disposes the dialog directly.
			DialogPanel dialogPanel = (DialogPanel) builder.ownerDialog.getContentPane().getComponent(1);			
			dialogPanel.close();
		}
		catch (Exception e) {
			builder.ownerDialog.dispose();
		}
	}
	
}
