/*
 * Calls the builder's static reloadFormulaTable with the stored builder on any action event,
 * ignoring the event.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	ReloadActionListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		FrmChartFormulaBuilder.reloadFormulaTable(builder);		
	}
	
}
