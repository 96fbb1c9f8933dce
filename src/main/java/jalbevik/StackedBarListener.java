package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Stacked bar button of the table/chart editor: the chart type is read from the button group on save
final class StackedBarListener implements ActionListener {

	private FrmTableChartFrame owner;

	StackedBarListener(FrmTableChartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.updateChartOptions();
	}
}
