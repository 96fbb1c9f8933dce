/*
 * Closes the date picker on a day click and records the clicked button's label as the chosen day.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DayClickListener implements ActionListener
{
	private DatePickerDialog owner;
	private final int buttonIndex;
	  
	DayClickListener(DatePickerDialog paramDatePickerDialog, int paramInt)
	{
		owner = paramDatePickerDialog;
		buttonIndex = paramInt;
	}
	  
	@Override
	public final void actionPerformed(ActionEvent paramActionEvent)
	{
		// With no action command set, a JButton returns its text, here the day number.
		owner.result = owner.dayButtons[buttonIndex].getActionCommand();
		owner.dialog.dispose();
	}
}
