package jalbevik;

import java.awt.EventQueue;

// Stores the series trees again from the server, then reloads the series tree of the chart on the event thread
final class RefreshFoldersThread extends Thread {

	private FrmSeriesChart chart;

	RefreshFoldersThread(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void run() {
		CommonMethods.storeTree(1);
		EventQueue.invokeLater(this.chart::reloadSeriesTree);
	}
}
