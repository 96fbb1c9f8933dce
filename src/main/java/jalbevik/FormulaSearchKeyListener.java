package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Searches the formula table of the series chart as the search text is typed
final class FormulaSearchKeyListener extends KeyAdapter {

	private FrmSeriesChart chart;

	FormulaSearchKeyListener(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		FrmSeriesChart.searchFormulas(this.chart);
	}
}
