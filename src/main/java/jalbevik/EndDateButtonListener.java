/*
 * Opens a date picker at the end-date field, starting from the field's current text.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

// Calendar button of the series chart: picks the end date
final class EndDateButtonListener extends MouseAdapter {

	private FrmSeriesChart chart;
	private final JPanel panel;

	EndDateButtonListener(FrmSeriesChart chart, JPanel panel) {
		this.chart = chart;
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		// The panel's top-level window must be a JDialog, or this cast throws.
		JDialog owner = (JDialog) this.panel.getTopLevelAncestor();
		// The field then takes whatever date the picker returns.
		String date = new DatePickerDialog(owner, this.chart.endDateField.getLocationOnScreen(),
				this.chart.endDateField.getText()).getSelectedDate();
		this.chart.endDateField.setText(date);
	}
}
