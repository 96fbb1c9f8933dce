package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The Cancel button of the series chart: closes the dialog without saving
final class CancelButtonListener implements ActionListener {

	private FrmSeriesChart chart;

	CancelButtonListener(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		CommonMethods.setLookFeel("Metal");
		this.chart.dialog.dispose();
	}
}
