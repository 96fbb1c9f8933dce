package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The Save button of the series chart and of the table/chart editor
final class SaveButtonListener implements ActionListener {

	private FrmSeriesChart seriesChart;
	private FrmTableChartFrame tableChart;

	SaveButtonListener(FrmSeriesChart chart) {
		this.seriesChart = chart;
	}

	SaveButtonListener(FrmTableChartFrame frame) {
		this.tableChart = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (this.seriesChart != null) {
			CommonMethods.setLookFeel("Metal");
			FrmSeriesChart.saveChart(this.seriesChart);
			this.seriesChart.dialog.dispose();
		} else {
			// closes its dialog itself once the selection is valid
			this.tableChart.saveTableChart();
		}
	}
}
