/*
 * Makes the year combo box drive the picker: the selected item's text is parsed into year and the
 * grid is redrawn.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class YearChangeListener implements ActionListener
{
	private DatePickerDialog owner;
	  
	YearChangeListener(DatePickerDialog paramDatePickerDialog)
	{
		owner = paramDatePickerDialog;
	}
	  
	@Override
	public final void actionPerformed(ActionEvent paramActionEvent)
	{
		owner.year = Integer.parseInt(owner.yearBox.getSelectedItem().toString());
		owner.updateCalendar();
	}
}
