/*
 * On a background thread, wraps the dashboard's series data and a trailing null in a Vector. It
 * passes the Vector, with the change count, to Desktop.setLiveTable once per entry in seriesData.
 */
package jalbevik;

import java.util.Vector;

final class LiveTableThread extends Thread
{
	private final DashBoard board;
	private final int index;
	  
	LiveTableThread(DashBoard paramDashBoard, int paramInt)
	{
		board = paramDashBoard;
		index = paramInt;
	}
	  
	@Override
	public final void run()
	{
		for (int i = 0; i <= this.board.seriesData.size() - 1; i++)
		{
			Vector localVector2 = new Vector();
			localVector2.add(this.board.seriesData);
			localVector2.add(null);
			Desktop.setLiveTable(index, this.board.chartHeight, "List", localVector2, this.board.label, true, this.board.changeCount);
		}
	}
}
