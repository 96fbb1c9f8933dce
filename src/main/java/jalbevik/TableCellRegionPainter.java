/*
 * Nimbus region painter that fills the cell's whole area with one of four backgrounds and sets the
 * shared renderer text pane's foreground to match. The choice depends on whether the cell is
 * selected and whether its row equals renderer.lastRow, which TableRowHoverDragHandler keeps set
 * to the row under the pointer.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.nimbus.AbstractRegionPainter;

final class TableCellRegionPainter extends AbstractRegionPainter {

	private final boolean selected;
	private final int row;

	private final Color selectedTextColor;
	private final Color hoverTextColor;
	private final Color normalBackground;
	private final Color normalTextColor;
	
	private WrapTableCellRenderer renderer;

	TableCellRegionPainter(
			WrapTableCellRenderer renderer,
			boolean selected,
			int row,
			Color selectedTextColor,
			Color hoverTextColor,
			Color normalBackground,
			Color normalTextColor) {

		this.renderer = renderer;
		this.selected = selected;
		this.row = row;
		this.selectedTextColor = selectedTextColor;
		this.hoverTextColor = hoverTextColor;
		this.normalBackground = normalBackground;
		this.normalTextColor = normalTextColor;
	}

	@Override
	protected final PaintContext getPaintContext() {
		// A context with no insets and no canvas size.
		return new PaintContext(null, null, false);
	}

	@Override
	protected final void doPaint(Graphics2D g, JComponent c, int width,	int height, Object[] extendedCacheKeys) {

		// The hover tests come first, so a selected row under the pointer gets its own fill. With
		// selected true and row 3: lastRow 3 takes the first branch, and lastRow -1 takes the
		// third.
		if (selected && row == renderer.lastRow) {
			g.setColor(new Color(70, 110, 150));
			// This changes the single text pane the renderer holds, so the foreground persists
			// until the next paint sets it again.
			renderer.textPane.setForeground(selectedTextColor);
		} else if (!selected && row == renderer.lastRow) {
			g.setColor(new Color(204, 229, 255));
			renderer.textPane.setForeground(hoverTextColor);
		} else if (selected) {
			g.setColor(new Color(57, 105, 138));
			renderer.textPane.setForeground(selectedTextColor);
		} else {
			g.setColor(normalBackground);
			renderer.textPane.setForeground(normalTextColor);
		}

		g.fillRect(0, 0, width, height);
	}
}
