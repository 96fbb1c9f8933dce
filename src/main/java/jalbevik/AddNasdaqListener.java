package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Add Nasdaq Symbol" of the formula builder's add menu: opens the Nasdaq
 * Data Link (Quandl) symbol search.
 */
final class AddNasdaqListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	AddNasdaqListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		builder.addNasdaq();
	}

}
