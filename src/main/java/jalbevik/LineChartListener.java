package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Line chart button of the table/chart editor: the chart type is read from the button group on save
final class LineChartListener implements ActionListener {

	private FrmTableChartFrame owner;

	LineChartListener(FrmTableChartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.updateChartOptions();
	}
}
