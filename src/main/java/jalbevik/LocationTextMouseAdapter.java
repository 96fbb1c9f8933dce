/*
 * On each click on the panel, opens a date picker at the builder's date field and writes the
 * chosen date back into it.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

final class LocationTextMouseAdapter extends MouseAdapter {

	private FrmChartFormulaBuilder builder;
	private final JPanel panel;

	LocationTextMouseAdapter(FrmChartFormulaBuilder chartFormulaBuilder, JPanel jPanel) {
		super();
		builder = chartFormulaBuilder;
		panel = jPanel;
	}

	public final void mouseClicked(MouseEvent mouseevent) {
		// The panel's top-level window is cast to JDialog, so the panel must sit inside a dialog.
		JDialog jdialog = (JDialog) panel.getTopLevelAncestor();
		DatePickerDialog formDatePicker = new DatePickerDialog(jdialog, builder.dateField.getLocationOnScreen(), builder.dateField.getText());
	    // Whatever getSelectedDate returns replaces the field's text.
	    builder.dateField.setText(formDatePicker.getSelectedDate());
	}
	
}
