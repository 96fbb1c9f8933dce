/*
 * Runs a dashboard refresh from a worker thread by giving a RefreshLiveThread task, with the three
 * strings unchanged, to the Swing event thread.
 */
package jalbevik;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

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
	    // the update changes the chart's series and axes, so it runs on the event thread
	    RefreshLiveThread localRefreshLiveThread = new RefreshLiveThread(board, first, second, third);
	    try
	    {
	      // invokeAndWait blocks this worker until the task finishes, and it throws an Error if
	      // called on the event thread itself.
	      SwingUtilities.invokeAndWait(localRefreshLiveThread);
	    }
	    catch (InterruptedException | InvocationTargetException localInterruptedException)
	    {
	      // An interrupt or an exception from the task is only printed, and the refresh is not
	      // retried.
	      localInterruptedException.printStackTrace();
	    }
	}
}
