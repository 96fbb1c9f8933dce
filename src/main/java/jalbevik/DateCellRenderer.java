/*
 * Renders a timestamp string in day-month-year form when CommonMethods.convertDate can convert it,
 * and otherwise shows the value unchanged.
 */
package jalbevik;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class DateCellRenderer extends DefaultTableCellRenderer {

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int col) {
		Object value2 = value;
		// An empty conversion result marks a value that could not be converted, so the raw value
		// is displayed.
		if (!CommonMethods.convertDate(value.toString(), "yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy").equals("")) {
			value2 = CommonMethods.convertDate(value.toString(), "yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy");
		}
		Component cell = super.getTableCellRendererComponent(table, value2, isSelected, hasFocus, row, col);
		return cell;
	}

}
