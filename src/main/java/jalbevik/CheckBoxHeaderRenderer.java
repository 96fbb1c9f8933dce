/*
 * Renders a table header cell as a checkbox with scaled image icons, and a header click toggles
 * it. The first time it paints, the renderer adds one HeaderMouseListener to the header. That
 * listener calls handleHeaderClick on a press and sets armed on a release, so a press toggles only
 * after a release has armed it. The column stored while rendering decides which header column the
 * click must hit.
 */
package jalbevik;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

final class CheckBoxHeaderRenderer extends JCheckBox implements
		TableCellRenderer {
private int column;
private boolean listening = false;
/**
 * Set by HeaderMouseListener on release and cleared by the next handled press, so each release
 * allows at most one toggle.
 */
protected boolean armed = false;
private String resourceDir = CommonMethods.getCurr() + "/files/";
/**
 * Multiplies the 15-pixel icon size; a scale of 2 gives 30 by 30 icons.
 */
private float scale = CommonMethods.getScale();

public CheckBoxHeaderRenderer() {
	super();
	setBorderPainted(true);
	setBorder(BorderFactory.createRaisedBevelBorder());
	// The header starts out checked.
	setSelected(true);

	setIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir
					+ "unchecked.png"), (int) (15 * scale),
					(int) (15 * scale)));
	setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir
					+ "hoverchecked.png"), (int) (15 * scale),
					(int) (15 * scale)));
	setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(resourceDir
					+ "checked.png"), (int) (15 * scale),
					(int) (15 * scale)));

}

public final Component getTableCellRendererComponent(JTable table,
		Object value, boolean selected, boolean hasFocus, int row, int col) {
	JTableHeader header;
	if (table != null && (header = table.getTableHeader()) != null) {
		setBorder(BorderFactory.createRaisedBevelBorder());
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setFont(header.getFont());
		// The header listener is registered only once.
		if (!listening) {
			header.addMouseListener(new HeaderMouseListener(this));
		}
		listening = true;
	}
	int modelColumn = col;
	CheckBoxHeaderRenderer renderer = this;
	// Remembers the column last painted; handleHeaderClick toggles only when the click's view
	// column matches it.
	this.column = modelColumn;
	setText("");
	return this;
}

final void handleHeaderClick(MouseEvent me) {
	if (armed) {
		armed = false;
		JTableHeader header;
		JTable table;
		TableColumnModel columnModel;
		// Finds the view column under the pointer, which is -1 when the click falls outside every
		// column, and then its model index, which is also -1 in that case.
		int vci = (columnModel = (table = (header = (JTableHeader) me
						.getSource()).getTable()).getColumnModel())
				.getColumnIndexAtX(me.getX());
		int mci = table.convertColumnIndexToModel(vci);
		// Only a single click on the stored column toggles; the second press of a double click has
		// a click count of 2 and is ignored.
		if (vci == column && me.getClickCount() == 1 && mci != -1) {
			System.out.println(this.isSelected());
			// Flipping the selection switches between the checked and unchecked icons.
			if (!this.isSelected()) {
				this.setSelected(true);
			} else {
				this.setSelected(false);
			}
		}
	}
}
}
