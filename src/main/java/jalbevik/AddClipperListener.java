/*
 * Passes every action event, without reading it, to one add method on the form builder stored at
 * construction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddClipperListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	AddClipperListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		builder.addClipper();
	}
	
}
