/*
 * On mouse release, sets the owning dialog's result from the initial value and the selected day,
 * then disposes the dialog.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CloseLabelListener2 extends MouseAdapter
{
	private DatePickerDialog owner;
	private final String initialValue;
	  
	CloseLabelListener2(DatePickerDialog paramDatePickerDialog, String paramString)
	{
		owner = paramDatePickerDialog;
		initialValue = paramString;
	}
	  
	@Override
	public final void mouseReleased(MouseEvent paramMouseEvent)
	{
		// "Today()" is tested before "Latest()", so a value holding both gives "Today".
		if (initialValue.indexOf("Today()") != -1) {
			owner.result = "Today";
		} else if (initialValue.indexOf("Latest()") != -1) {
			owner.result = "Latest";
		} else if (initialValue.length() == 0 && "0".equals(String.valueOf(owner.selectedDay))) {
			owner.result = "";
		} else {
			owner.result = String.valueOf(owner.selectedDay);
		}
		owner.dialog.dispose();
	}
}
