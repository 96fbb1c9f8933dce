package jalbevik;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

final class HeaderCellRenderer extends DefaultTableCellRenderer
{
	HeaderCellRenderer(final DashBoard board){}
	/**
	* Overwrites <i>getTableCellRendererComponent()</i>.
	* 
	* Description inherited from: DefaultTableCellRenderer
	* @param table The JTable that is asking the rendered to draw; can be null.
	* @param value The value of the cell to be rendered. It is up to the specific renderer to interpret and draw the value. For example, if value is the string "true", it could be rendered as a string
	* or it could be rendered as a check box that is checked. null is a valid value.
	* @param isSelected true if the cell is to be rendered with the selection highlighted; otherwise false.
	* @param hasFocus if true, render cell appropriately. For example: put a special border on the cell, if the cell can be edited, render in the color used to indicate editing.
	* @param row The row index of the cell being drawn. When drawing the header, the value of row is -1.
	* @param column The column index of the cell being drawn
	* 
	*/
	@Override
	public final Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
	{
		 if(value != null)
		 {
			super.setText(value.toString());
		 }
		 super.setOpaque(true);
		if(table == null)
		{
			return this;
		}
		this.setBorder(new LineBorder(CColor.colorBG2.brighter().brighter()));
	    this.setEnabled(table.getTableHeader().isEnabled());
	    this.setFont(table.getTableHeader().getFont());
		if(column == 0)
		{
			this.setHorizontalAlignment(SwingConstants.LEFT);
		}
		else
		{
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}
	    return this;
	}
}
