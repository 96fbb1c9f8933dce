/*
 * Runs Desktop.updateShareExcel for the dashboard and path on a separate thread, so the caller
 * does not wait.
 */
package jalbevik;

final class ShareExcelUploadThread extends Thread
{
	private final DashBoard board;
	private final String path;
	  
	ShareExcelUploadThread(DashBoard paramDashBoard, String paramString)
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
