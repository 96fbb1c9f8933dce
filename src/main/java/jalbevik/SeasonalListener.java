package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Seasonal check box of the series chart: shows or hides the seasonal options
final class SeasonalListener implements ActionListener {

	private FrmSeriesChart chart;

	SeasonalListener(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		FrmSeriesChart.updateSeasonalVisibility();
	}
}
