package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Filters the internal tree of the series chart again when AND/OR is changed
final class InternalComboListener implements ActionListener {

	private FrmSeriesChart chart;

	InternalComboListener(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.chart.reloadInternalTree();
	}
}
