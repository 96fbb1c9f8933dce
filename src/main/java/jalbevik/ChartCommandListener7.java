/*
 * Turns any action event into a call to the builder's static deletePath, passing the builder
 * stored at construction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartCommandListener7 implements ActionListener {

	private FrmChartFormulaBuilder builder;

	ChartCommandListener7(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		FrmChartFormulaBuilder.deletePath(builder);
	}
	
}
