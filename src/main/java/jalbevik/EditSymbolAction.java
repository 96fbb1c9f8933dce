/*
 * Forwards each action event to the formula builder's editSymbol method; no event data is passed
 * along.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditSymbolAction implements ActionListener {
	private FrmChartFormulaBuilder builder;
	EditSymbolAction(FrmChartFormulaBuilder ofrmChartFormulaBuilder) {
		builder = ofrmChartFormulaBuilder;
	}
	public final void actionPerformed(ActionEvent e) {
		builder.editSymbol();
	}
}
