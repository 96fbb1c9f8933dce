/*
 * Rebuilds a dashboard chart when an action fires. It first releases the web-service cache entry
 * for each series ticker, then redraws the chart through Desktop.setChart with the board's stored
 * labels, range, date and averaging settings.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ChartRefreshListener implements ActionListener
{
	private DashBoard board;
	
	ChartRefreshListener(final DashBoard board)
	{
		this.board = board;
	}
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		// The list vector is read before any cache entry is released and is passed unchanged to
		// setChart.
		java.util.Vector<java.util.ArrayList<String>> v = this.board.getLists();
		// Each ticker is element 0 of its seriesData row and is lowercased before its cache entry
		// is released.
		for(int i = 0; i <= this.board.seriesData.size() - 1; i++)
		{
			@SuppressWarnings("unchecked")
			ArrayList<String> r1 = (ArrayList<String>)this.board.seriesData.get(i);
			String ticker = (String)r1.get(0);
			WebServiceAPI.opReleaseCache(ticker.toLowerCase());
		}
		Desktop.setChart(
				  this.board.dashBoardId
				, this.board.chartHeight
				, "Series"
				, v
				, this.board.xLabel
				, this.board.yLabel
				, (String)this.board.chartParams.get(1)
				, this.board.shortDates
				, this.board.autoRange
				, this.board.decimals
				, this.board.endDate2
				, this.board.averageMode
				, true
		);
	}
}
