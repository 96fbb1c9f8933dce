/*
 * Draws a small up or down triangle centred in the component it decorates, outlined in gray and
 * filled black only when that component is enabled.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

enum ArrowIcon implements Icon {

/**
 * Each constant gives the y values for the shared x points 1, 5 and 9, so UP has its tip at (5, 1)
 * and DOWN has its tip at (5, 9).
 */
UP(new int[] { 9, 1, 9 }), DOWN(new int[] { 1, 9, 1 });
private int[] xs = { 1, 5, 9 };
private int[] ys;

ArrowIcon(int[] ys) {
	this.ys = ys;
}

/**
 * Draws into a 10 by 10 area centred on the component and ignores x and y; for example a 30 by 20
 * component gets an area starting at (10, 5).
 */
public final void paintIcon(Component c, Graphics g, int x, int y) {
	Dimension size;
	Graphics g2;
	(g2 = g.create((size = c.getSize()).width / 2 - 5, size.height / 2 - 5,
			10, 10)).setColor(Color.GRAY);
	g2.drawPolygon(xs, ys, 3);
	if (c.isEnabled()) {
		g2.setColor(Color.BLACK);
		g2.fillPolygon(xs, ys, 3);
	}
	g2.dispose();
}

public final int getIconWidth() {
	return 0;
}

public final int getIconHeight() {
	return 10;
}
}
