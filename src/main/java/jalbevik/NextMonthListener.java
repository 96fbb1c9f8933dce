/*
 * Advances the picker one month without wrapping, so December (11) becomes 12, which
 * updateCalendar's lenient Calendar turns into January of the next year.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextMonthListener implements ActionListener
{
	private DatePickerDialog owner;
	  
	NextMonthListener(DatePickerDialog paramDatePickerDialog)
	{
		owner = paramDatePickerDialog;
	}
	  
	@Override
	public final void actionPerformed(ActionEvent paramActionEvent)
	{
		owner.month += 1;
		owner.updateCalendar();
	}
}
