/*
 * Opens a DatePickerDialog at FrmSeriesChart's static start date field, starting from the field's
 * text. It then writes the returned date back into that field.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

// Calendar button of the series chart: picks the start date
final class StartDateButtonListener extends MouseAdapter {

	private final JPanel panel;

	StartDateButtonListener(FrmSeriesChart chart, JPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		// The panel's top-level window must be a JDialog, or this cast fails; that dialog owns the
		// picker.
		JDialog owner = (JDialog) this.panel.getTopLevelAncestor();
		String date = new DatePickerDialog(owner, FrmSeriesChart.startDateField.getLocationOnScreen(),
				FrmSeriesChart.startDateField.getText()).getSelectedDate();
		FrmSeriesChart.startDateField.setText(date);
	}
}
