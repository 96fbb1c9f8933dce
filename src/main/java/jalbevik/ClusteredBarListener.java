package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Clustered bar button of the table/chart editor: the chart type is read from the button group on save
final class ClusteredBarListener implements ActionListener {

	private FrmTableChartFrame owner;

	ClusteredBarListener(FrmTableChartFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.updateChartOptions();
	}
}
