/*
 * Handles mouse motion over the dashboard chart. A right-button-only drag hands control to the
 * chart panel's own zooming. Any other drag either pans both axes by the cursor's movement in data
 * units or, while board.hoveringLegend is set, rebuilds the legend as an annotation at a dragged
 * position. Plain moves redraw dashed orange crosshair markers with value labels at the cursor.
 * Pan state is kept on the board: board.lastX and board.columnCount hold the previous pixel
 * position.
 */
package jalbevik;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.ui.Layer;
import org.jfree.chart.ui.RectangleAnchor;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.chart.ui.TextAnchor;
import org.jfree.data.Range;

final class PlotMouseMotionListener implements MouseMotionListener {

	private DashBoard board; 
	
	  PlotMouseMotionListener(DashBoard board){
		  this.board = board; 
	  }

	@Override
	public final void mouseDragged(MouseEvent arg0) {

		// Exact equality means only the right button with no modifier keys triggers zooming.
		if (arg0.getModifiers() == InputEvent.BUTTON3_MASK) {
			this.board.chartPanel.setMouseZoomable(true);

		} else {

			this.board.chartPanel.setMouseZoomable(false);

			Rectangle2D dataArea = this.board.chartPanel.getScreenDataArea(arg0.getX(), arg0.getY());

			int x = (int) (arg0.getX());
			int y = (int) (arg0.getY());

			this.board.xyPlot = this.board.chart.getXYPlot();
			ValueAxis xAxis = this.board.xyPlot.getDomainAxis();

			double x1 = xAxis.getLowerBound();
			double x2 = xAxis.getUpperBound();

			double dx2 = 0;
			if (dataArea != null) {
				// The drag distance is converted to data units. For example, if lastX maps to 10
				// and x maps to 12, dx2 is 2, and a 0..100 axis becomes -2..98, so the data
				// follows the cursor.
				dx2 = xAxis.java2DToValue(x, dataArea, RectangleEdge.BOTTOM)
						- xAxis.java2DToValue(this.board.lastX, dataArea, RectangleEdge.BOTTOM);
			}

			x1 = x1 - dx2;
			x2 = x2 - dx2;

			if (this.board.hoveringLegend == true) {

				LegendItemCollection coll = (LegendItemCollection) this.board.xyPlot.getLegendItems();

				ValueAxis yAxis = (ValueAxis) this.board.xyPlot.getRangeAxis();

				double y1 = yAxis.getLowerBound();
				double y2 = yAxis.getUpperBound();

				double dy2 = 0;

				if (dataArea != null) {
					// board.columnCount serves as the previous vertical pixel, written by the pan
					// branch below.
					dy2 = yAxis.java2DToValue(y, dataArea, RectangleEdge.LEFT)
							- yAxis.java2DToValue(this.board.columnCount, dataArea, RectangleEdge.LEFT);
				}

				// make copy of items
				LegendItemCollection coll2 = new LegendItemCollection();

				// The legend annotation gets its own collection rather than the plot's live one.
				for (int c = 0; c < coll.getItemCount(); c++) {
					coll2.add(coll.get(c));
				}

				LegendItemSource source = new PlotLegendItemSource(this, coll2);

				LegendTitle legendTitle = new LegendTitle(source);

				legendTitle.setItemFont(
						CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), this.board.scale));
				legendTitle.setBackgroundPaint(new Color(0, 0, 0, 0));
				legendTitle.setItemPaint(CColor.colorFG);

				// drag offset relative to the position recorded on mouse press
				double shiftX = (double) dx2 / (double) (x2 - x1);
				// Deltas become fractions of each axis span; x1 and x2 were shifted by the same
				// amount, so the span is unchanged. A dx2 of 5 over a span of 100 gives 0.05.
				double shiftY = (double) dy2 / (double) (y2 - y1);

				double legendX = shiftX + this.board.marginTop;
				double legendY = shiftY + this.board.marginBottom;

				// check ( 0 - 1 )
				double scalingFactor = 0.99;
				double overlapfactor = -0.01;

				// limits
				legendX = this.board.bounds(legendX, overlapfactor, scalingFactor);
				legendY = this.board.bounds(legendY, overlapfactor, scalingFactor);

				// The old annotation is removed first, or every drag event would leave another
				// legend copy on the plot.
				this.board.xyPlot.removeAnnotation(this.board.legendAnnotation);

				// XYTitleAnnotation positions default to coordinates relative to the data area,
				// which is why fractions are used.
				this.board.legendAnnotation = new XYTitleAnnotation(legendX, legendY, legendTitle,
						RectangleAnchor.BOTTOM_LEFT);

				// Limits the legend to 95% of the data area width.
				this.board.legendAnnotation.setMaxWidth(0.95);

				this.board.xyPlot.addAnnotation(this.board.legendAnnotation);

			} else {
				ValueAxis yAxis = (ValueAxis) this.board.xyPlot.getRangeAxis();

				double y1 = yAxis.getLowerBound();
				double y2 = yAxis.getUpperBound();

				double dy2 = 0;

				if (dataArea != null) {
					dy2 = yAxis.java2DToValue(y, dataArea, RectangleEdge.LEFT)
							- yAxis.java2DToValue(this.board.columnCount, dataArea, RectangleEdge.LEFT);
				}

				y1 = y1 - dy2;
				y2 = y2 - dy2;

				yAxis.setRange(new Range(y1, y2));

				xAxis.setRange(new Range(x1, x2));

				// Storing the current pixels makes each pan step incremental rather than measured
				// from the press point.
				this.board.lastX = x;
				this.board.columnCount = y;

			}

		}

	}

	@Override
	public final void mouseMoved(MouseEvent e) {

		// v1 stays 0 when the cursor is outside the data area.
		double v1 = 0;

		// Coordinate conversion
		ValueAxis xAxis = this.board.xyPlot.getDomainAxis();
		ValueAxis yAxis = this.board.xyPlot.getRangeAxis();
		Rectangle2D dataArea = this.board.chartPanel.getScreenDataArea(e.getX(), e.getY());

		if (dataArea != null) {
			v1 = xAxis.java2DToValue(e.getX(), dataArea, RectangleEdge.BOTTOM);

		}

		double r1 = yAxis.java2DToValue(e.getY(), dataArea, RectangleEdge.LEFT);

		// graph vertical hair across
		try {
			// Any exception from removing the previous marker is ignored, so the new marker is
			// still added.
			this.board.xyPlot.removeDomainMarker(this.board.highMarker, Layer.FOREGROUND);
		} catch (Exception ce) {

		}

		this.board.highMarker = new ValueMarker((float) v1);

		// Labels use a rounded integer from 1000 up, one decimal from 100 up, else up to two
		// decimals: 256.78 gives "256.8", 0.5 gives ".5", and negatives take the last branch.
		if (v1 >= 1000) {
			this.board.highMarker.setLabel("" + Math.round(v1));
		} else if (v1 >= 100) {
			DecimalFormat df = new DecimalFormat(".#");
			this.board.highMarker.setLabel("" + df.format(v1));
		} else {

			DecimalFormat df = new DecimalFormat(".##");
			this.board.highMarker.setLabel("" + df.format(v1));

		}

		this.board.highMarker.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0f,
				new float[] { 6f, 6f }, 0f));

		// Despite its name, range is the axis midpoint; past it, the label anchors switch to the
		// right side.
		double range = (xAxis.getUpperBound() + xAxis.getLowerBound()) / 2;
		if (v1 > range) {
			this.board.highMarker.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);
			this.board.highMarker.setLabelTextAnchor(TextAnchor.BASELINE_RIGHT);
		} else {
			this.board.highMarker.setLabelAnchor(RectangleAnchor.BOTTOM_LEFT);
			this.board.highMarker.setLabelTextAnchor(TextAnchor.BASELINE_LEFT);
		}

		this.board.highMarker.setLabelFont(
				CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), this.board.scale));
		this.board.highMarker.setLabelPaint(CColor.colorFG);
		this.board.highMarker.setPaint(Color.ORANGE);
		this.board.xyPlot.addDomainMarker(this.board.highMarker, Layer.FOREGROUND);

		// graph horizontal hair across
		try {
			this.board.xyPlot.removeRangeMarker(this.board.lowMarker, Layer.FOREGROUND);
		} catch (Exception ce) {

		}

		// The horizontal line uses the same label formatting, applied to the vertical cursor
		// value.
		this.board.lowMarker = new ValueMarker((float) r1);

		if (r1 >= 1000) {
			this.board.lowMarker.setLabel("" + Math.round(r1));
		} else if (r1 >= 100) {
			DecimalFormat df = new DecimalFormat(".#");
			this.board.lowMarker.setLabel("" + df.format(r1));
		} else {

			DecimalFormat df = new DecimalFormat(".##");
			this.board.lowMarker.setLabel("" + df.format(r1));

		}

		this.board.lowMarker.setLabelAnchor(RectangleAnchor.LEFT);
		this.board.lowMarker.setLabelTextAnchor(TextAnchor.BASELINE_LEFT);
		this.board.lowMarker
				.setLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 10), this.board.scale));
		this.board.xyPlot.addRangeMarker(this.board.lowMarker, Layer.FOREGROUND);
		// Exceptions from these paint settings are ignored.
		try {
			this.board.lowMarker.setPaint(Color.ORANGE);
			this.board.lowMarker.setLabelBackgroundColor(new Color(0, 0, 0, 0));
			this.board.lowMarker.setLabelPaint(CColor.colorFG);
		} catch (Exception he) {

		}
		this.board.lowMarker.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0f,
				new float[] { 6f, 6f }, 0f));

	}

}
