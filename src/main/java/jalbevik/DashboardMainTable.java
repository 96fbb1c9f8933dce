package jalbevik;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Dashboard main table.
 */
final class DashboardMainTable extends JTable {
	DashboardMainTable(FrmDashboardMain dashboardMainFrame, int numRows, int numColumns) {
		super(0, 2);
	}

	/**
	 * Make table cells not editable.
	 */
	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;		
	}	 
	
	/**
	 * Change color of table rows.
	 * 
	 * @param	renderer	the table cell renderer
	 * @param	row			row index
	 * @param	col			column index
	 */
	@Override
	public final Component prepareRenderer(TableCellRenderer renderer, int row, int col) {		
		Component c = super.prepareRenderer(renderer, row, col);
		Color ColorPKG = new Color(255, 220, 135);
		Color ColorCCY = Color.WHITE;
		
		if (!(c.getBackground().equals(getSelectionBackground()))) {
			c.setBackground(row % 2 == 0 ? ColorPKG : ColorCCY);
		}
		return c;
	} 
	
	/**
	 * Set table cell data type.
	 */
	@Override
	public final Class getColumnClass(int columnIndex) {
		return String.class;		
	}
}
