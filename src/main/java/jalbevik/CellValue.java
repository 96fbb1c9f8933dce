/*
 * Holds one cell's value, display text, colours and size, with parent and child links along which
 * updates spread through the model's shared updater.
 */
package jalbevik;

import java.awt.Color;
import java.util.Vector;

final class CellValue {
	Object value;
	String text;
	int state;
	Vector children;
	Vector parents;

	Color background;
	Color foreground;

	int width;
	int height;

	CellValue(int width, int height) {

		this.width = width;
		this.height = height;

		value = null;
		text = null;

		state = 0;

		children = new Vector();
		parents = new Vector();

		background = CColor.colorBG2;
		foreground = Color.WHITE;
	}

	CellValue(int width, int height, String value, String property) {

		this(width, height);
		this.value = value;
		text = null;
	}

	public final String toString() {

		// Text is shown only in state 1 and when non-null; otherwise the value's string, or null,
		// is returned.
		if ((state == 1) && (text != null))
			return text;

		return (value != null) ? value.toString() : null;
	}

	final void refreshChildren() {

		// Depth-first recursion, so the child links must not form a cycle.
		for (int i = 0; i < children.size(); i++) {
			CellValue cell = (CellValue) children.get(i);
			ChartTableModel.updater.update(cell, false);
			cell.refreshChildren();
		}
	}
}
