/*
 * Calls the builder's static reloadFormulaTable with the stored builder whenever an action fires,
 * ignoring the event.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener2 implements ActionListener {

	private FrmChartFormulaBuilder builder;

	RefreshActionListener2(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		FrmChartFormulaBuilder.reloadFormulaTable(builder);
	}
	
}
