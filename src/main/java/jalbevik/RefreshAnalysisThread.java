package jalbevik;

import java.util.List;

import org.jfree.chart.plot.CombinedDomainXYPlot;

/**
 * Recomputes the analysis datasets of a chart (MAVG, BB, MSTD, MACD, ...) after its base
 * series were loaded further back (RangeRefreshThread). The work is RefreshThread's.
 */
final class RefreshAnalysisThread extends Thread {
	private final RefreshThread refresh;

	RefreshAnalysisThread(CombinedDomainXYPlot plot, List analysisSpecs) {
		this.refresh = new RefreshThread(plot, analysisSpecs);
	}

	@Override
	public void run() {
		refresh.refreshAnalysis();
	}
}
