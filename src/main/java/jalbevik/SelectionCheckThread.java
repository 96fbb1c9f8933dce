/*
 * Reads the active window title and strips a trailing "Excel" to get the active workbook name.
 * Then, for each of five tool windows whose stored workbook name contains it, it calls senttofront
 * with the opposite of the window's current always-on-top state.
 */
package jalbevik;

final class SelectionCheckThread extends Thread {
	@SuppressWarnings("unused")
	SelectionCheckThread(ExcelEventCom4j excelEventCom4j)
	{
	};
	
	public final void run()
	{	
		try 
		{
			// The shared static activeworkbook field is overwritten on every run.
			ExcelEventCom4j.activeworkbook = EnumerateWindows.getWindowsName();
			if (ExcelEventCom4j.activeworkbook.endsWith("Excel")) 
			{
				// For example "Book1 - Excel" becomes "Book1 - "; exactly five characters are
				// removed and the separator before them stays.
				ExcelEventCom4j.activeworkbook = ExcelEventCom4j.activeworkbook.substring(0, ExcelEventCom4j.activeworkbook.length() - 5);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		try 
		{
			// Each window is checked in its own try, so a failure such as a null field does not
			// stop the checks that follow.
			if(FrmDownload.workbookname.contains(ExcelEventCom4j.activeworkbook)) 
		
			{
				if (FrmDownload.dialog.isAlwaysOnTop())
				{
					// set to neutral
					FrmDownload.senttofront(false);
				}
				else 
				{
					// send to front
					FrmDownload.senttofront(true);
				}
			}
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			if(FrmUpload.workbookname.contains(ExcelEventCom4j.activeworkbook)) 
			{
				if (FrmUpload.instance.isAlwaysOnTop()) 
				{
					// set to neutral
					FrmUpload.senttofront(false);
				}
				else 
				{
					// send to front
					FrmUpload.senttofront(true);
				}
			}
		} 
		catch (Exception e) 
		{
		}
		
		try 
		{
			if(FrmRTD.workbookname.contains(ExcelEventCom4j.activeworkbook)) 
			{
				if (FrmRTD.dialog.isAlwaysOnTop()) 
				{
					// set to neutral
					FrmRTD.senttofront(false);
				}
				else 
				{
					// send to front
					FrmRTD.senttofront(true);
				}
			}
		} 
		catch (Exception e) 
		{
		}
		
		try 
		{
			if(FrmUsersAndPermissions.workbookname.contains(ExcelEventCom4j.activeworkbook)) 
			{
				if (FrmUsersAndPermissions.f.isAlwaysOnTop())
				{
					// set to neutral
					FrmUsersAndPermissions.senttofront(false);
				}
				else 
				{
					// send to front
					FrmUsersAndPermissions.senttofront(true);
				}
			}
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			if(FrmCreateChart.workbookname.contains(ExcelEventCom4j.activeworkbook)) 
			{
				if (FrmCreateChart.frame.isAlwaysOnTop()) 
				{
					// set to neutral
					FrmCreateChart.senttofront(false);
				}
				else 
				{
					// send to front
					FrmCreateChart.senttofront(true);
					
				}
			}
		}
		catch (Exception e) 
		{
		}
	}
}
