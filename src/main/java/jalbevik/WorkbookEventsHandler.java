package jalbevik;

import com4j.Com4jObject;
import com4j.Holder;

import excel.Range;
import excel.events.WorkbookEvents;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Workbook Event Handler
 *
 */
final class WorkbookEventsHandler extends WorkbookEvents 
{
	private ExcelEventCom4j com4j;
	
	WorkbookEventsHandler(ExcelEventCom4j excelEventCom4j) 
	{
		this.com4j = excelEventCom4j;
	}

	public final void sheetSelectionChange(Com4jObject sh, Range target) 
	{
		//	If the selection is not modified by the listener AND not in the process of
		//	Continuous selection on a certain cell or mode then select the new location
		if (this.com4j.refeditmode && !this.com4j.selectionBusy) 
		{
			//	case down and up are false
			if (!FrmUpload.down && !FrmUpload.up) 
			{
				// change selection to the new location
				this.com4j.changeSelection();
			}
			//	if down is true, move down the selection
			else if (FrmUpload.down) 
			{
				this.com4j.moveSelectionDown();
			}
			else if (FrmUpload.up)
			{
				this.com4j.moveSelectionUp();
			}
		}
		else
		{
			this.com4j.selectionLocked = false;
		}
		throw new UnsupportedOperationException();
	}
	
	
	public final void deactivate() 
	{
			
		ScheduledExecutorService executor;
		String workbookN = this.com4j.workbook.getName().toString();
		if (!workbookN.equals(FrmUpload.workbookname))
		{
			this.com4j.ful.exitRefEditMode(this.com4j.refedit);
		}
		ExitTask exitTask = new ExitTask(this);
		if (this.com4j.selectionLocked) 
		{
			executor = Executors.newScheduledThreadPool(1);
			executor.scheduleAtFixedRate(exitTask, 100, 100, TimeUnit.MILLISECONDS);
		} 
		throw new UnsupportedOperationException();
	}


	public final void beforeClose(Holder holder) 
	{
		this.com4j.selectionLocked = true;
		this.com4j.enableSelection(true);
	}	
}
