package jalbevik;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Renders the region lists of FrmClipper and the country list of FrmFreepoint:
 * the item's label in the theme colours, the selected items in the highlight colours.
 */
final class RegionCellRenderer extends DefaultListCellRenderer {

	RegionCellRenderer(final JPanel form) {
	}

	@Override
	public final Component getListCellRendererComponent(
			final JList list, final Object value, final int index,
			final boolean isSelected, final boolean cellHasFocus) {

		final Component comp = super.getListCellRendererComponent(list,
				value, index, isSelected, cellHasFocus);

		if (isSelected) {
			comp.setBackground(CColor.colorBG5);
			comp.setForeground(CColor.colorFG1);
		} else {
			comp.setBackground(CColor.colorBG2);
			comp.setForeground(CColor.colorFG);
		}

		return comp;

	}

}
