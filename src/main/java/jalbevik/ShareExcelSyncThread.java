/*
 * Calls Desktop.updateShareExcel with the dashboard and path on its own thread, so the caller does
 * not wait.
 */
package jalbevik;

final class ShareExcelSyncThread extends Thread
{
	private final DashBoard board;
	private final String path;
	  
	ShareExcelSyncThread(DashBoard paramDashBoard, String paramString)
	{
		board = paramDashBoard;
		path = paramString;
	}
	  
	@Override
	public final void run()
	{
		Desktop.updateShareExcel(board, path);
	}
}
