/*
 * When the window is being closed, sets the owning dialog's result by the same rules as the close
 * label, but leaves disposal to the window.
 */
package jalbevik;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DatePickerWindowListener extends WindowAdapter
{
	private DatePickerDialog owner;
	private final String initialValue;
	  
	DatePickerWindowListener(DatePickerDialog paramDatePickerDialog, String paramString)
	{
		owner = paramDatePickerDialog;
		initialValue = paramString;
	}
	  
	/**
	 * Closed events do nothing, because the result is already set while the window is closing.
	 */
	@Override
	public final void windowClosed(WindowEvent paramWindowEvent) {}
	  
	@Override
	public final void windowClosing(WindowEvent paramWindowEvent)
	{
		if (initialValue.indexOf("Today()") != -1) {
			owner.result = "Today";
		} else if (initialValue.indexOf("Latest()") != -1) {
			owner.result = "Latest";
		} else if (initialValue.length() == 0 && "0".equals(String.valueOf(owner.selectedDay))) {
			owner.result = "";
		} else {
			owner.result = String.valueOf(owner.selectedDay);
		}
	}
}
