/*
 * Turns mouse drags on the dashboard's chart panel into chart edits, choosing the action from
 * flags on the shared DashBoard. A drag whose modifiers equal 4 only re-enables zooming. Otherwise
 * it rescales a selected range axis, hands off to line drawing, moves a text annotation, relocates
 * a filtered legend, or shifts weight between two adjacent subplots, checked in that order. The
 * previous pointer position lives in the dashboard's lastX and columnCount fields. Pointer
 * movement is divided by the size of the data area under the pointer, so offsets are fractions of
 * the plot.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.annotations.CategoryTitleAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.ui.RectangleAnchor;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.data.Range;

final class PlotDragListener implements MouseMotionListener {
	private DashBoard dashboard;

	PlotDragListener(final DashBoard dashBoard) {
		this.dashboard = dashBoard;
	}

	// Scroll a range axis, drag an annotation or the legend, or resize neighbouring subplots
	@Override
	public final void mouseDragged(MouseEvent e) {
		if (e.getModifiers() == 4) {
			this.dashboard.chartPanel.setMouseZoomable(true);
		} else {
			// This is null when the pointer is outside every data area, and the fractional deltas
			// then stay zero.
			Rectangle2D plotArea = this.dashboard.chartPanel.getScreenDataArea(e.getX(), e.getY());
			int scrollX = e.getX();
			int scrollY = e.getY();
			int count = this.dashboard.categoryPlot.getRangeAxisCount();
			EnhancedCategoryAxis xAxis = (EnhancedCategoryAxis) this.dashboard.categoryPlot.getDomainAxis();
			ValueAxis[] autoResize = new ValueAxis[count];
			double yAxisLowerBound[] = new double[count];
			double yAxisUpperBound[] = new double[count];
			double yDelta[] = new double[count];
			double yLowerBound[] = new double[count];
			double yUpperBound[] = new double[count];

			double xDelta = 0;
			if (plotArea != null) {
				// This is the fraction of the data area's width moved since lastX; e.g. 30 pixels
				// across a 600-pixel area gives 0.05.
				xDelta = (scrollX - this.dashboard.lastX) / plotArea.getWidth();
			}

			xAxis.setTickLabelFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), this.dashboard.baseScale));

			// An axisIndex4 other than -1 names a range axis being dragged, and only that slot of
			// the count-sized arrays is filled.
			if (this.dashboard.axisIndex4 != -1) {

				autoResize[this.dashboard.axisIndex4] = this.dashboard.categoryPlot.getRangeAxis(this.dashboard.axisIndex4);

				yAxisLowerBound[this.dashboard.axisIndex4] = autoResize[this.dashboard.axisIndex4].getLowerBound();
				yAxisUpperBound[this.dashboard.axisIndex4] = autoResize[this.dashboard.axisIndex4].getUpperBound();
				Rectangle2D newArea = this.dashboard.chartPanel.getScreenDataArea();
				// columnCount holds the previous Y pixel, so this is the difference in axis value
				// between the old and new pointer rows.
				yDelta[this.dashboard.axisIndex4] = autoResize[this.dashboard.axisIndex4].java2DToValue(scrollY,
						newArea, RectangleEdge.LEFT) - autoResize[this.dashboard.axisIndex4].java2DToValue(this.dashboard.columnCount,
								newArea, RectangleEdge.LEFT);

				// autoRange3 picks which end moves: range 0–100 dragged by −10 becomes 0–90 when
				// set, else −10–100.
				if (this.dashboard.autoRange3) {
					yUpperBound[this.dashboard.axisIndex4] = yAxisUpperBound[this.dashboard.axisIndex4]
							+ yDelta[this.dashboard.axisIndex4];
					yLowerBound[this.dashboard.axisIndex4] = yAxisLowerBound[this.dashboard.axisIndex4];
				} else {
					yUpperBound[this.dashboard.axisIndex4] = yAxisUpperBound[this.dashboard.axisIndex4];
					yLowerBound[this.dashboard.axisIndex4] = yAxisLowerBound[this.dashboard.axisIndex4]
							+ yDelta[this.dashboard.axisIndex4];
				}

				Range range = new Range(yLowerBound[this.dashboard.axisIndex4], yUpperBound[this.dashboard.axisIndex4]);
				autoResize[this.dashboard.axisIndex4].setRange(range);

				autoResize[this.dashboard.axisIndex4].setTickLabelFont(CommonMethods.resizeFont(
						new Font("Arial Unicode MS", Font.BOLD, 12), this.dashboard.baseScale));

				autoResize[this.dashboard.axisIndex4].setLabelFont(CommonMethods.resizeFont(
						new Font("Arial Unicode MS", Font.BOLD, 12), this.dashboard.baseScale));

				// Storing the pointer makes the next event's delta incremental, and returning
				// keeps the other drag modes from also acting.
				this.dashboard.lastX = scrollX;
				this.dashboard.columnCount = scrollY;
				return;
			}

			if (this.dashboard.draggingEnabled) {

				this.dashboard.drawEditableLine(e);
			} else {
				if (this.dashboard.annotationSelected) {

					ValueAxis dragAxis = this.dashboard.categoryPlot.getRangeAxis(0);
					double lowerBound2 = dragAxis.getLowerBound();
					double upperBound2 = dragAxis.getUpperBound();

					double movement = 0.0;
					if (plotArea != null) {
						// lastX and columnCount aren't updated in this branch or the legend
						// branch, so offsets are measured from the stored position, not from the
						// previous event.
						movement = (scrollY - this.dashboard.columnCount) / plotArea.getHeight();
					}

					// Only text tools move the selected annotation, and other tools ignore the
					// drag.
					if (this.dashboard.activeTool.contains("Text")) {

						this.dashboard.dragAnnotation(xDelta, movement);
					}

				} else if (this.dashboard.hoveringLegend) {
					ValueAxis dragAxis = this.dashboard.categoryPlot.getRangeAxis(0);
					double lowerBound2 = dragAxis.getLowerBound();
					double upperBound2 = dragAxis.getUpperBound();

					double scrollPlace = 0.0;
					if (plotArea != null) {
						scrollPlace = (scrollY - this.dashboard.columnCount) / plotArea.getHeight();
					}
					LegendItemCollection lIC = this.dashboard.categoryPlot.getLegendItems();
					LegendItemCollection lIC2 = new LegendItemCollection();

					// Items whose indexes are listed in bufferList entry subplotIndex2 − 1, or in
					// legendIndexes when subplotIndex2 isn't positive, are left out; an empty
					// bufferList keeps every item.
					for (int loop = 0; loop < lIC.getItemCount(); loop++) {
						if (this.dashboard.subplotIndex2 > 0) {
							if (this.dashboard.bufferList.size() != 0) {
								if (!this.dashboard.bufferList.get(this.dashboard.subplotIndex2 - 1).contains(loop)) {
									lIC2.add(lIC.get(loop));
								}
							} else {
								lIC2.add(lIC.get(loop));
							}
						} else {
							if (!this.dashboard.legendIndexes.contains(loop)) {
								lIC2.add(lIC.get(loop));
							}
						}
					}

					LegendCollectionSource lIS = new LegendCollectionSource(this, lIC2);

					LegendTitle l = new LegendTitle(lIS);
					l.setItemFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),
							this.dashboard.baseScale));
					l.setBackgroundPaint(new Color(0, 0, 0, 0));

					l.setItemPaint(CColor.colorFG);

					// Both positions pass through correctPlacement with bounds 0 and 0.99 and are
					// then raised to at least 0.01.
					double xPos = this.dashboard.correctPlacement(xDelta + this.dashboard.marginTop, 0, .99);
					double yPos = this.dashboard.correctPlacement(scrollPlace + this.dashboard.marginBottom, 0, .99);
					if (xPos <= 0.01) {
						xPos = 0.01;
					}
					if (yPos <= 0.01) {
						yPos = 0.01;
					}
					// The earlier legend annotation is removed first so it isn't drawn beside the
					// new one.
					this.dashboard.categoryPlot.removeAnnotation(this.dashboard.categoryAnnotation);
					this.dashboard.categoryAnnotation = new CategoryTitleAnnotation(xPos, yPos, l,
							RectangleAnchor.BOTTOM_LEFT);
					this.dashboard.categoryAnnotation.setMaxWidth(0.95);
					this.dashboard.categoryPlot.addAnnotation(this.dashboard.categoryAnnotation);
					// When two entries are already present, appending puts the legend's x and y in
					// slots 2 and 3, which later drags overwrite in place.
					if (this.dashboard.annotationPositions.size() <= 2) {
						this.dashboard.annotationPositions.add(xPos);
						this.dashboard.annotationPositions.add(yPos);
					} else {
						this.dashboard.annotationPositions.set(2, xPos);
						this.dashboard.annotationPositions.set(3, yPos);
					}

				} else {
					if (this.dashboard.subplotIndex > 0) { 

						// A positive subplotIndex means the border between subplots subplotIndex −
						// 1 and subplotIndex is being dragged.
						XYPlot plot1 = (XYPlot) this.dashboard.combinedPlot.getSubplots().get(this.dashboard.subplotIndex - 1);

						XYPlot plot2 = (XYPlot) this.dashboard.combinedPlot.getSubplots().get(this.dashboard.subplotIndex);

						int originalWeight1 = plot1.getWeight();
						int originalWeight2 = plot2.getWeight();
						double height1 = this.dashboard.chartPanel.getChartRenderingInfo().getPlotInfo()
								.getSubplotInfo(this.dashboard.subplotIndex - 1).getDataArea().getHeight();
						double height2 = this.dashboard.chartPanel.getChartRenderingInfo().getPlotInfo()
								.getSubplotInfo(this.dashboard.subplotIndex).getDataArea().getHeight();

						// drag weight change:
						int changeWeight1 = (int) ((scrollY - this.dashboard.columnCount)
								* (originalWeight1 + originalWeight2) / (height1 + height2));

						// set a minimum height
						if ((originalWeight1 < 500 && changeWeight1 < 0)
								|| (originalWeight2 < 500 && changeWeight1 > 0)) {
							// The stored position stays unchanged here, so the next event measures
							// from the same point.
							return;
						}

						((XYPlot) this.dashboard.combinedPlot.getSubplots()
								.get(this.dashboard.subplotIndex - 1)).setWeight(originalWeight1 + changeWeight1);
						((XYPlot) this.dashboard.combinedPlot.getSubplots().get(this.dashboard.subplotIndex))
						.setWeight(originalWeight2 - changeWeight1);

						// Retain the dragged position for the next iteration
						this.dashboard.lastX = scrollX;
						this.dashboard.columnCount = scrollY;
					}
				}
			}
		}
	}

	/** Nothing to do on plain mouse movement. */
	@Override
	public final void mouseMoved(MouseEvent p_e) {
	}
}
