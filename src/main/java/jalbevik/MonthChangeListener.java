/*
 * Makes the month combo box drive the picker: the selected zero-based index becomes the displayed
 * month and the grid is redrawn.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonthChangeListener implements ActionListener
{
	private DatePickerDialog owner;
	  
	MonthChangeListener(DatePickerDialog paramDatePickerDialog)
	{
		owner = paramDatePickerDialog;
	}
	  
	@Override
	public final void actionPerformed(ActionEvent paramActionEvent)
	{
		owner.month = owner.monthBox.getSelectedIndex();
		owner.updateCalendar();
	}
}
