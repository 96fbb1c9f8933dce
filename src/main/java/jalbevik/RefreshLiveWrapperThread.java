/*
 * Runs a RefreshLiveThread with the same dashboard and three strings and waits for it to end, so
 * joining on this thread also waits for the refresh.
 */
package jalbevik;

final class RefreshLiveWrapperThread extends Thread
{
	private final DashBoard board;
	private final String first;
	private final String second;
	private final String third;
	  
	RefreshLiveWrapperThread(DashBoard paramDashBoard, String paramString1, String paramString2, String paramString3)
	{
		board = paramDashBoard;
		first = paramString1;
		second = paramString2;
		third = paramString3;
	}
	  
	@Override
	public final void run()
	{
	    RefreshLiveThread localRefreshLiveThread;
	    (localRefreshLiveThread = new RefreshLiveThread(board, first, second, third)).start();
	    try
	    {
	      localRefreshLiveThread.join();
	    }
	    catch (InterruptedException localInterruptedException)
	    {
	      // If interrupted while waiting, it prints the trace and returns while the inner thread
	      // keeps running.
	      localInterruptedException.printStackTrace();
	    }
	}
}
