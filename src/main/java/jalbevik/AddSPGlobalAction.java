/*
 * Forwards each action event to the formula builder's addSPGlobal method, and passes on none of
 * the event's details.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddSPGlobalAction implements ActionListener {
	private FrmChartFormulaBuilder builder;
	AddSPGlobalAction(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
	public final void actionPerformed(ActionEvent e) {
		builder.addSPGlobal();
	}
}
