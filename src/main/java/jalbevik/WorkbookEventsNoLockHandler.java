package jalbevik;

import com4j.Holder;

import excel.events.WorkbookEvents;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Workbook Event Handler for the forms that do not lock the selection (ExcelDownload, ExcelUpload):
 * no range picking and no selection to give back, it only ends the program when its workbook closes.
 */
final class WorkbookEventsNoLockHandler extends WorkbookEvents
{
	private ExcelEventCom4j com4j;

	WorkbookEventsNoLockHandler(ExcelEventCom4j excelEventCom4j)
	{
		this.com4j = excelEventCom4j;
	}

	// Deactivate also comes when the user only switches to another window, and without the
	// selection lock nothing tells the two apart: the exit is scheduled on close alone.
	public final void beforeClose(Holder holder)
	{
		this.com4j.listen = false;
		ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
		executor.schedule(new ExitRunnable(this), 100, TimeUnit.MILLISECONDS);
	}
}
