/*
 * Turns any action event into a call to the builder's static renamePath, passing the builder
 * stored at construction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartCommandListener6 implements ActionListener {

	private FrmChartFormulaBuilder builder;

	ChartCommandListener6(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		FrmChartFormulaBuilder.renamePath(builder);
	}
	
}
