package jalbevik;

// Stores the series trees again from the server, then reloads the series tree of the chart
final class RefreshFoldersThread extends Thread {

	private FrmSeriesChart chart;

	RefreshFoldersThread(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void run() {
		CommonMethods.storeTree(1);
		this.chart.reloadSeriesTree();
	}
}
