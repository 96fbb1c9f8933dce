/*
 * Steps the picker back one month, wrapping January (0) to December (11) of the previous year,
 * then redraws; the month is printed to standard output first.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevMonthListener implements ActionListener
{
	private DatePickerDialog owner;
	  
	PrevMonthListener(DatePickerDialog paramDatePickerDialog)
	{
		owner = paramDatePickerDialog;
	}
	  
	@Override
	public final void actionPerformed(ActionEvent paramActionEvent)
	{
		System.out.println(owner.month);
		if (owner.month == 0)
		{
			owner.month = 11;
			owner.year -= 1;
		}
		else
		{
			owner.month -= 1;
		}
		owner.updateCalendar();
	}
}
