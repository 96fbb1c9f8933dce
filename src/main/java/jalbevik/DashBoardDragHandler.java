/*
 * Turns a mouse drag on the dashboard chart into one kind of edit, picked by DashBoard state flags
 * tested in a fixed order. A right-button-only drag just turns on mouse zooming. Otherwise the
 * drag stretches a chosen range axis, forwards an endpoint drag, moves a legend, moves a selected
 * annotation, pans the plot, or moves the boundary between two stacked subplots. Each branch
 * measures the movement in data units, as the current pointer minus board.lastX and
 * board.columnCount, which DashBoardMouseHandler sets on press. Only the axis-stretch, pan and
 * subplot-resize branches store the new pointer back there, so they apply step by step, while the
 * legend and annotation branches measure from the press point.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.ui.RectangleAnchor;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.data.Range;
import org.jfree.data.time.DateRange;

/**
 * The mouse drag handler class for dashboard
 */
final class DashBoardDragHandler implements MouseMotionListener
{
	/**
	 * Dashboard whose chart, plots and interaction fields this handler reads and changes; the
	 * other dashboard handlers share the same instance.
	 */
	private DashBoard board;

	DashBoardDragHandler(DashBoard board)
	{
		this.board = board;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	@SuppressWarnings("unchecked")
	public final void mouseDragged(MouseEvent e)
	{
		// An equality test, not a bit test, so it matches only button 3 with no modifier keys;
		// DashBoardMouseHandler.mouseReleased turns zooming off again for button 3.
		if (e.getModifiers() == InputEvent.BUTTON3_MASK)
			board.chartPanel.setMouseZoomable(true);
		else
		{
			Range range;
			// Data area under the pointer. When it is null the pointer is outside every data area,
			// and distance, yDistance and pixels all stay 0, so the pan branch leaves the axes
			// unchanged.
			final Rectangle2D rec = board.chartPanel.getScreenDataArea(e.getX(), e.getY());
			final int x = e.getX();
			final int y = e.getY();
			// The per-axis arrays are sized by xyPlot2's range axis count and indexed by axis
			// index; only the slots that a branch touches are filled.
			final int endVolume = board.xyPlot2.getRangeAxisCount();
			final ValueAxis domainAxis = board.xyPlot2.getDomainAxis();
			final ValueAxis dateAxis = board.combinedPlot.getDomainAxis();
			final ValueAxis[] rangeAxisArray = new ValueAxis[endVolume];
			final double[] startRows = new double[endVolume];
			final double[] endRows = new double[endVolume];
			final double[] pixels = new double[endVolume];
			final double[] tempStartRows = new double[endVolume];
			final double[] tempEndRows = new double[endVolume];
			// get the axis value before update
			final long minValue = (long) domainAxis.getLowerBound();
			final long maxValue = (long) domainAxis.getUpperBound();
			double distance = 0;
			// Both bounds are shifted against the drag so the content follows the pointer: for
			// bounds 1000..2000 and distance 100, the new range is 900..1900.
			if (rec != null)
				distance = domainAxis.java2DToValue(x, rec, RectangleEdge.BOTTOM) - domainAxis.java2DToValue(board.lastX, rec, RectangleEdge.BOTTOM);
			final long newMinValue = minValue - (long) distance;
			final long newMaxValue = maxValue - (long) distance;
			// Stretching a chosen range axis takes precedence over every other branch and returns
			// at once.
			if (board.axisIndex4 != -1)
			{
				rangeAxisArray[board.axisIndex4] = board.xyPlot2.getRangeAxis(board.axisIndex4);
				startRows[board.axisIndex4] = rangeAxisArray[board.axisIndex4].getLowerBound();
				endRows[board.axisIndex4] = rangeAxisArray[board.axisIndex4].getUpperBound();
				final Rectangle2D rec2 = board.chartPanel.getScreenDataArea();
				// Value difference between the current and previous pointer y on this axis. It is
				// measured over the whole screen data area instead of rec, so it still works when
				// the pointer leaves the plot.
				pixels[board.axisIndex4] = rangeAxisArray[board.axisIndex4].java2DToValue(y, rec2, RectangleEdge.LEFT)
						- rangeAxisArray[board.axisIndex4].java2DToValue(board.columnCount, rec2, RectangleEdge.LEFT);
				// autoRange3 picks which end moves. For range 0..100 and pixels 5, the result is
				// 0..105 when it is true and 5..100 when it is false.
				if (board.autoRange3)
				{
					tempEndRows[board.axisIndex4] = endRows[board.axisIndex4] + pixels[board.axisIndex4];
					tempStartRows[board.axisIndex4] = startRows[board.axisIndex4];
				} else
				{
					tempEndRows[board.axisIndex4] = endRows[board.axisIndex4];
					tempStartRows[board.axisIndex4] = startRows[board.axisIndex4] + pixels[board.axisIndex4];
				}
				range = new Range(tempStartRows[board.axisIndex4], tempEndRows[board.axisIndex4]);
				rangeAxisArray[board.axisIndex4].setRange(range);
				// Storing the pointer makes the next event add only its own increment.
				board.lastX = x;
				board.columnCount = y;
				return;
			}
			// draggingEnd is set by mousePressed when drawing restarts in the same subplot;
			// updateEnd handles the rest of that drag.
			if (board.draggingEnd)
			{
				board.updateEnd(e);
				return;
			}
			if (board.hoveringLegend)
			{
				XYPlot p2 = new XYPlot();
				ValueAxis valueAxis2;
				LegendItemCollection legendItems1;
				// A positive subplotIndex2 selects the legend of plots[index-1] and
				// annotations[index-1]; 0 or a negative index selects the main legend on xyPlot2.
				if (board.subplotIndex2 > 0)
				{
					p2 = (XYPlot) board.plots.get(board.subplotIndex2 - 1);
					valueAxis2 = p2.getRangeAxis();
					legendItems1 = p2.getLegendItems();
				} else
				{
					valueAxis2 = board.xyPlot2.getRangeAxis(0);
					legendItems1 = board.xyPlot2.getLegendItems();
				}
				final double valueMin = valueAxis2.getLowerBound();
				final double valueMax = valueAxis2.getUpperBound();
				double yDistance = 0.0;
				if (rec != null)
					yDistance = valueAxis2.java2DToValue(y, rec, RectangleEdge.LEFT) - valueAxis2.java2DToValue(board.columnCount, rec, RectangleEdge.LEFT);
				final LegendItemCollection temp2 = new LegendItemCollection();
				// Builds the legend contents. An item is left out when its index is listed in
				// bufferList[index-1] for a subplot, or in legendIndexes for the main plot; an
				// empty bufferList keeps every item.
				for (int i = 0; i < legendItems1.getItemCount(); i++)
				{
					if (board.subplotIndex2 > 0)
					{
						if (board.bufferList.size() != 0)
						{
							if (!((ArrayList) board.bufferList.get(board.subplotIndex2 - 1)).contains(i))
								temp2.add(legendItems1.get(i));
						} else
							temp2.add(legendItems1.get(i));
					} else
					{
						if (!board.legendIndexes.contains(i))
							temp2.add(legendItems1.get(i));
					}
				}
				final FilteredLegendSource source = new FilteredLegendSource(this, temp2);
				final LegendTitle temp = new LegendTitle(source);
				temp.setItemFont(CommonMethods.resizeFont(new java.awt.Font("Arial Unicode MS", Font.PLAIN, 12), board.baseScale));
				temp.setBackgroundPaint(new Color(0, 0, 0, 0));
				temp.setItemPaint(CColor.colorFG);
				if (board.subplotIndex2 > 0)
				{
					// The offset is the drag distance as a fraction of the visible span, added to
					// the position captured on press. For example, span 1000, distance 250 and
					// marginLeft 0.1 give 0.35, which is then passed to board.border with -0.01
					// and 0.99. XYTitleAnnotation treats these as relative coordinates by default.
					double startX = (distance / (maxValue - minValue)) + board.marginLeft;
					startX = board.border(startX, -0.01, 0.99);
					double startY = (yDistance / (valueMax - valueMin)) + board.marginRight;
					startY = board.border(startY, -0.01, 0.99);
					// The annotation is replaced, not moved: the old one is removed from the plot,
					// the new one is stored in the same list slot, and that one is added.
					p2.removeAnnotation((XYAnnotation) board.annotations.get(board.subplotIndex2 - 1));
					final XYTitleAnnotation titleAnnotation3 = new XYTitleAnnotation(startX, startY, temp, RectangleAnchor.BOTTOM_LEFT);
					titleAnnotation3.setMaxWidth(0.95);
					board.annotations.set(board.subplotIndex2 - 1, titleAnnotation3);
					p2.addAnnotation((XYAnnotation) board.annotations.get(board.subplotIndex2 - 1));
				} else
				{
					double startX = (distance / (maxValue - minValue)) + board.marginTop;
					startX = board.border(startX, -0.01, 0.99);
					double startY = (yDistance / (valueMax - valueMin)) + board.marginBottom;
					startY = board.border(startY, -0.01, 0.99);
					board.xyPlot2.removeAnnotation(board.legendAnnotation);
					board.legendAnnotation = new XYTitleAnnotation(startX, startY, temp, RectangleAnchor.BOTTOM_LEFT);
					board.legendAnnotation.setMaxWidth(0.95);
					board.xyPlot2.addAnnotation(board.legendAnnotation);
					// annotationPositions holds the domain bounds in slots 0 and 1 and the main
					// legend position in slots 2 and 3. A size of 2 or less means the legend
					// position has not been stored yet, so it is appended.
					if (board.annotationPositions.size() <= 2)
					{
						board.annotationPositions.add(startX);
						board.annotationPositions.add(startY);
					} else
					{
						board.annotationPositions.set(2, startX);
						board.annotationPositions.set(3, startY);
					}
				}
				return;
			} else if (board.annotationSelected)
			{
				// A negative index, such as a press outside every subplot, makes the drag do
				// nothing here.
				if (board.subplotIndex2 < 0)
					;
				else
				{
					final XYPlot p = (XYPlot) board.combinedPlot.getSubplots().get(board.subplotIndex2);
					ValueAxis valueAxis;
					// Without an active text annotation the axis at annotationId is used; while
					// text is active, axis 0 is used.
					if (board.textAnnotation == null)
						valueAxis = p.getRangeAxis(board.annotationId);
					else
						valueAxis = p.getRangeAxis(0);
					double yDistance = 0.0;
					double rx = 0.0;
					double ry = 0.0;
					// This branch never updates lastX or columnCount, so the offsets are totals
					// since the press, and rx and ry are the press point in data coordinates.
					if (rec != null)
					{
						yDistance = valueAxis.java2DToValue(y, rec, RectangleEdge.LEFT) - valueAxis.java2DToValue(board.columnCount, rec, RectangleEdge.LEFT);
						rx = domainAxis.java2DToValue(board.lastX, rec, RectangleEdge.BOTTOM);
						ry = valueAxis.java2DToValue(board.columnCount, rec, RectangleEdge.LEFT);
					}
					// The active tool and axisLabel choose the edit: any tool containing "Text"
					// updates text, an empty label moves a line, and a label containing
					// "Fibonacci" adjusts levels; any other label does nothing.
					if (board.activeTool.contains("Text"))
						board.updateText(distance, yDistance);
					else if (board.axisLabel.equals(""))
						board.lineTool(distance, yDistance);
					else if (board.axisLabel.contains("Fibonacci"))
						board.fibLevel(distance, yDistance, rx, ry, false);
				}
			} else
			{
				// Index 0 or below pans every range axis and the shared domain. A positive index
				// means the pointer is on the divider between subplots index-1 and index.
				if (board.subplotIndex <= 0)
				{
					for (int i = 0; i <= board.xyPlot2.getRangeAxisCount() - 1; i++)
					{
						rangeAxisArray[i] = board.xyPlot2.getRangeAxis(i);
						startRows[i] = rangeAxisArray[i].getLowerBound();
						endRows[i] = rangeAxisArray[i].getUpperBound();
						if (rec != null)
							pixels[i] = rangeAxisArray[i].java2DToValue(y, rec, RectangleEdge.LEFT)
									- rangeAxisArray[i].java2DToValue(board.columnCount, rec, RectangleEdge.LEFT);
						// Subtracting the offset makes the values follow the pointer, the same way
						// the domain shift does.
						tempStartRows[i] = startRows[i] - pixels[i];
						tempEndRows[i] = endRows[i] - pixels[i];
						range = new Range(tempStartRows[i], tempEndRows[i]);
						rangeAxisArray[i].setRange(range);
					}
					// The same range goes to xyPlot2's domain axis and to the combined plot's
					// domain axis, and slots 0 and 1 keep the new bounds.
					final DateRange range2 = new DateRange(newMinValue, newMaxValue);
					board.annotationPositions.set(0, (double) newMinValue);
					board.annotationPositions.set(1, (double) newMaxValue);
					domainAxis.setRange(range2);
					dateAxis.setRange(range2);
					board.lastX = x;
					board.columnCount = y;
					return;
				}
				final int oldWeight1 = ((XYPlot) board.combinedPlot.getSubplots().get(board.subplotIndex - 1)).getWeight();
				final int oldWeight2 = ((XYPlot) board.combinedPlot.getSubplots().get(board.subplotIndex)).getWeight();
				final double oldHeight1 = board.chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotInfo(board.subplotIndex - 1).getDataArea()
						.getHeight();
				final double oldHeight2 = board.chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotInfo(board.subplotIndex).getDataArea()
						.getHeight();
				// Converts the pixel movement into weight units in proportion to the height.
				// Weights 1000 and 1000 over heights 400 and 400 with a 40 px move give adjust =
				// 40*2000/800 = 100.
				final int adjust = (int) ((y - board.columnCount) * (oldWeight1 + oldWeight2) / (oldHeight1 + oldHeight2));
				// A subplot may shrink only while its weight is at least 500, though growing is
				// always allowed. One step can still take a weight below 500.
				if ((oldWeight1 >= 500 || adjust >= 0) && (oldWeight2 >= 500 || adjust <= 0))
				{
					((XYPlot) board.combinedPlot.getSubplots().get(board.subplotIndex - 1)).setWeight(oldWeight1 + adjust);
					((XYPlot) board.combinedPlot.getSubplots().get(board.subplotIndex)).setWeight(oldWeight2 - adjust);
					// The stored pointer changes only when the resize is applied, so a refused
					// resize keeps the old reference and the next event measures the full offset.
					board.lastX = x;
					board.columnCount = y;
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public final void mouseMoved(MouseEvent e)
	{
	}
}
