package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Shows the meta data of the selected symbol of the series chart trees
final class ViewMetaDataAction implements ActionListener {

	private FrmSeriesChart chart;

	ViewMetaDataAction(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		FrmSeriesChart.viewMetaData(this.chart);
	}
}
