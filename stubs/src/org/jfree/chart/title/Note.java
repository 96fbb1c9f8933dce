// Stands in for a class of the modified JFreeChart that jalbevik was built
// against (no JFreeChart release has it), built on the served jfreechart 1.5.5.
package org.jfree.chart.title;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.block.RectangleConstraint;
import org.jfree.chart.ui.HorizontalAlignment;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.chart.ui.Size2D;
import org.jfree.chart.ui.VerticalAlignment;

/**
 * A text drawn over a chart at a place of its own rather than at an edge:
 * {@code x} and {@code y} are the offsets, in Java2D units, of its top left
 * corner from the top left corner of the chart area. A chart draws its notes
 * (see {@code JFreeChart.addNote}) after everything else.
 */
public class Note extends TextTitle {

	private static final long serialVersionUID = 1L;

	private final double x;
	private final double y;

	public Note(String text, Font font, Paint paint, double x, double y) {
		super(text, font, paint, RectangleEdge.TOP, HorizontalAlignment.LEFT,
				VerticalAlignment.TOP, Title.DEFAULT_PADDING);
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	/** Draws the note at its place in {@code chartArea}, at its natural size. */
	public void drawAt(Graphics2D g2, Rectangle2D chartArea) {
		if (!isVisible() || getText() == null || getText().isEmpty()) {
			return;
		}
		Size2D size = arrange(g2, RectangleConstraint.NONE);
		draw(g2, new Rectangle2D.Double(chartArea.getX() + this.x,
				chartArea.getY() + this.y, size.getWidth(), size.getHeight()));
	}
}
