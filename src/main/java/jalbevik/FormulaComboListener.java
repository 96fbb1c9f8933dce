package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Searches the formula table of the series chart again when AND/OR is changed
final class FormulaComboListener implements ActionListener {

	private FrmSeriesChart chart;

	FormulaComboListener(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		FrmSeriesChart.searchFormulas(this.chart);
	}
}
