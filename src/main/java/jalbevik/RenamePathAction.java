package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Renames the selected symbol or folder of the series chart trees
final class RenamePathAction implements ActionListener {

	private FrmSeriesChart chart;

	RenamePathAction(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		FrmSeriesChart.renamePath(this.chart);
	}
}
