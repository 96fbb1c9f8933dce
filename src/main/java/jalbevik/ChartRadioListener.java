package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Chart radio button of the table/chart editor: shows the chart type buttons
final class ChartRadioListener implements ActionListener {

	private FrmTableChartFrame owner;

	ChartRadioListener(FrmTableChartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.updateChartOptions();
	}
}
