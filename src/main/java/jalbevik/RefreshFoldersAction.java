package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Reloads the folders of the series chart trees from the server
final class RefreshFoldersAction implements ActionListener {

	private FrmSeriesChart chart;

	RefreshFoldersAction(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		FrmSeriesChart.refreshFolders(this.chart);
	}
}
