package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Table radio button of the table/chart editor: hides the chart type buttons
final class TableRadioListener implements ActionListener {

	private FrmTableChartFrame owner;

	TableRadioListener(FrmTableChartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.updateChartOptions();
	}
}
