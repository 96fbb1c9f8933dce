/*
 * Passes every action event, without reading it, to one add method on the builder stored at
 * construction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZemaActionListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	ZemaActionListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		builder.addZema();
	}
	
}
