/*
 * Rebuilds a "Series" chart through Desktop.setChart on a separate thread. Every value comes from
 * mc2 except the average mode, which is taken from mc.
 */
package jalbevik;

import java.util.Vector;

final class SeriesChartThread extends Thread {

	private DashBoard mc = null;
	private final DashBoard mc2;

	SeriesChartThread(DashBoard mc, DashBoard mc2) {
		this.mc = mc;
		this.mc2 = mc2;
	}

	@Override
	public final void run() {
		// The Vector's positions are fixed: data, null, colours, widths, labels, axis indexes,
		// analysis specs and annotation lists.
		final Vector v2 = new Vector();
		v2.add(this.mc2.seriesData);
		v2.add(null);
		v2.add(this.mc2.seriesColors);
		v2.add(this.mc2.seriesWidths);
		v2.add(this.mc2.seriesLabels);
		v2.add(this.mc2.axisIndexes);
		v2.add(this.mc2.analysisSpecs);
		v2.add(this.mc2.annotationLists);
		Desktop.setChart(this.mc2.dashBoardId, this.mc2.chartHeight, "Series", v2, this.mc2.xLabel, this.mc2.yLabel, this.mc2.label, this.mc2.shortDates, this.mc2.autoRange, this.mc2.decimals, this.mc2.endDate2, this.mc.averageMode, true);
	}
}
