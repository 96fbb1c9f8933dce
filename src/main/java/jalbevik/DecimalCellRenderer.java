/*
 * Renders numeric strings with exactly three decimal places; for example, "2.5" becomes "2.500"
 * and "1.23456" becomes "1.235".
 */
package jalbevik;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class DecimalCellRenderer extends DefaultTableCellRenderer {

	private static final DecimalFormat valueFormat = new DecimalFormat("0.000");

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int col) {
		Object value2 = "";
		if (value != null) {
			// Null, non-String and unparsable values all fall back to an empty cell instead of
			// raising an error.
			try {
				value2 = valueFormat.format(Double.parseDouble((String) value));
			} catch (Exception e) {
				value2 = "";
			}
		}
		Component cell = super.getTableCellRendererComponent(table, value2, isSelected, hasFocus, row, col);
		return cell;
	}
}
