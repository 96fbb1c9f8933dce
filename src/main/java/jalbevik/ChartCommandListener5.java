/*
 * Turns any action event into a call to the builder's static selectAllEquation, passing the
 * builder stored at construction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartCommandListener5 implements ActionListener {

	private FrmChartFormulaBuilder builder;

	ChartCommandListener5(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		FrmChartFormulaBuilder.selectAllEquation(builder);
	}
	
}
