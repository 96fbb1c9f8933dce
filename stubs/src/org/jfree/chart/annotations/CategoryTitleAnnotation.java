// Stands in for a class of the modified JFreeChart that jalbevik was built
// against (no JFreeChart release has it), built on the served jfreechart 1.5.5.
package org.jfree.chart.annotations;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Objects;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.block.RectangleConstraint;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.title.Title;
import org.jfree.chart.ui.RectangleAnchor;
import org.jfree.chart.ui.Size2D;
import org.jfree.chart.util.Args;
import org.jfree.data.Range;

/**
 * A title (a legend or a text) drawn inside the data area of a
 * {@link CategoryPlot}: the counterpart of {@link XYTitleAnnotation}.
 * {@code x} and {@code y} are relative to the data area, from 0 to 1: x from
 * its left edge, y up from its bottom edge. The {@code anchor} point of the
 * title is put there.
 */
public class CategoryTitleAnnotation extends AbstractAnnotation
		implements CategoryAnnotation {

	private static final long serialVersionUID = 1L;

	private final double x;
	private final double y;
	private final Title title;
	private final RectangleAnchor anchor;

	/** The widest the title may be, as a part of the data area's width; 0 for no limit. */
	private double maxWidth;

	public CategoryTitleAnnotation(double x, double y, Title title, RectangleAnchor anchor) {
		Args.nullNotPermitted(title, "title");
		Args.nullNotPermitted(anchor, "anchor");
		this.x = x;
		this.y = y;
		this.title = title;
		this.anchor = anchor;
		// a change to the title (its text, say) redraws the plot
		title.addChangeListener(event -> fireAnnotationChanged());
	}

	public double getXCoordinate() {
		return this.x;
	}

	public double getYCoordinate() {
		return this.y;
	}

	public Title getTitle() {
		return this.title;
	}

	public void setMaxWidth(double max) {
		this.maxWidth = max;
		fireAnnotationChanged();
	}

	@Override
	public void draw(Graphics2D g2, CategoryPlot plot, Rectangle2D dataArea,
			CategoryAxis domainAxis, ValueAxis rangeAxis) {
		double width = dataArea.getWidth();
		if (this.maxWidth > 0.0) {
			width *= this.maxWidth;
		}
		if (width <= 0.0 || dataArea.getHeight() <= 0.0) {
			return;
		}
		Size2D size = this.title.arrange(g2, new RectangleConstraint(
				new Range(0.0, width), new Range(0.0, dataArea.getHeight())));
		double anchorX = dataArea.getMinX() + this.x * dataArea.getWidth();
		double anchorY = dataArea.getMaxY() - this.y * dataArea.getHeight();
		this.title.draw(g2, RectangleAnchor.createRectangle(size, anchorX, anchorY, this.anchor));
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof CategoryTitleAnnotation)) {
			return false;
		}
		CategoryTitleAnnotation that = (CategoryTitleAnnotation) obj;
		return this.x == that.x && this.y == that.y
				&& this.maxWidth == that.maxWidth
				&& this.anchor.equals(that.anchor)
				&& this.title.equals(that.title)
				&& that.canEqual(this) && super.equals(obj);
	}

	@Override
	public boolean canEqual(Object other) {
		return other instanceof CategoryTitleAnnotation;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.x, this.y, this.maxWidth, this.anchor, this.title);
	}
}
