/*
 * Pushes a dashboard's series into a live chart on a background thread. Each pass packs series
 * data, a null, colors, widths, labels, axis indexes, analysis specs and annotation lists into a
 * Vector in that fixed order. It hands the Vector to Desktop.setLiveChart once per entry in
 * seriesData.
 */
package jalbevik;

import java.util.Vector;

final class LiveChartThread extends Thread
{
	private final DashBoard board;
	private final int index;
	  
	LiveChartThread(DashBoard paramDashBoard, int paramInt)
	{
		board = paramDashBoard;
		index = paramInt;
	}
	  
	@Override
	public final void run()
	{
		for (int i = 0; i <= this.board.seriesData.size() - 1; i++)
		{
			Vector localVector1 = new Vector();
			localVector1.add(this.board.seriesData);
			localVector1.add(null);
			localVector1.add(this.board.seriesColors);
			localVector1.add(this.board.seriesWidths);
			localVector1.add(this.board.seriesLabels);
			localVector1.add(this.board.axisIndexes);
			
			localVector1.add(this.board.analysisSpecs);
			localVector1.add(this.board.annotationLists);
			
			Desktop.setLiveChart(index, this.board.chartHeight, "Live", localVector1, null, null, this.board.label, true);
		}
	}
}
