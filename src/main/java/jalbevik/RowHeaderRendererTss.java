package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;
import javax.swing.table.JTableHeader;

/**
 * The row header of a list or ShareExcel table, showing its row groups. A group is
 * [first row, last row, state] (state "1" open, "2" closed, see RowClickListener): its first
 * row is marked "-" or "+", its other rows "|", and all its rows are shaded.
 */
final class RowHeaderRendererTss extends JLabel implements ListCellRenderer {

	private List groups = new ArrayList();
	private Color background;

	RowHeaderRendererTss(JTable table) {
		JTableHeader header = table.getTableHeader();
		setOpaque(true);
		setBorder(new LineBorder(Color.BLACK, 1, true));
		setHorizontalAlignment(JLabel.LEFT);
		setForeground(header.getForeground());
		background = header.getBackground();
	}

	void setgroup(List groups) {
		this.groups = groups;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		setComponentOrientation(list.getComponentOrientation());
		setFont(list.getFont());
		String mark = "  ";
		setBackground(background);
		for (int i = 0; i <= groups.size() - 1; i++) {
			List group = (List) groups.get(i);
			int first = Integer.parseInt(String.valueOf(group.get(0)));
			int last = Integer.parseInt(String.valueOf(group.get(1)));
			if (index >= first && index <= last) {
				if (index == first) {
					mark = String.valueOf(group.get(2)).equals("1") ? "\u2212 " : "+ ";
				} else {
					mark = "\u2502 ";
				}
				setBackground(CColor.colorBG3);
				break;
			}
		}
		setText(mark + String.valueOf(value));
		return this;
	}
}
