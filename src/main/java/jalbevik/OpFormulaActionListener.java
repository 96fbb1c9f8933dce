/*
 * Opens the create-formula dialog for the selected formula. The equation pane's selected text,
 * without brackets, is looked up with WebServiceOps.getOpFormulaDetails, and elements 1 to 3 of
 * the result become the selected button and the two starting texts.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpFormulaActionListener implements ActionListener {
	private FrmChartFormulaBuilder builder;

	OpFormulaActionListener(FrmChartFormulaBuilder builder2) {
		this.builder = builder2;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		String selString = this.builder.getSelectionString(this.builder.txtPaneEquation, this.builder.txtPaneEquation.getSelectionStart(),
														   this.builder.txtPaneEquation.getSelectionEnd()).replace("[", "").replace("]", "");
		String[] data = WebServiceOps.getOpFormulaDetails(selString);
		String selectBtn = data[1];
		String initText1 = data[2];
		String initText2 = data[3];
		FrmChartFormulaBuilder.openCreateFormula(this.builder, selString, selectBtn, initText1, initText2);
	}
}
