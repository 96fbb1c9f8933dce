package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Filters the internal tree of the series chart as the search text is typed
final class InternalSearchKeyListener extends KeyAdapter {

	private FrmSeriesChart chart;

	InternalSearchKeyListener(FrmSeriesChart chart) {
		this.chart = chart;
	}

	@Override
	public final void keyReleased(KeyEvent event) {
		this.chart.reloadInternalTree();
	}
}
