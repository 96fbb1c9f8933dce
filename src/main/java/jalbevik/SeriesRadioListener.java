/*
 * Each action event hands the builder given at construction to the static
 * FrmChartFormulaBuilder.applySeriesFilter.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SeriesRadioListener implements ActionListener {

	private FrmChartFormulaBuilder builder;

	SeriesRadioListener(FrmChartFormulaBuilder chartFormulaBuilder) {
		builder = chartFormulaBuilder;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		FrmChartFormulaBuilder.applySeriesFilter(builder);
	}
	
}
