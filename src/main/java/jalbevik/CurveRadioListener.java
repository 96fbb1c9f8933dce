/*
 * Reapplies the formula builder's curve filter each time the curve radio button fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CurveRadioListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	CurveRadioListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		builder.applyCurveFilter();
	}
	
}
