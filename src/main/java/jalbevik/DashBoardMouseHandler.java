/*
 * Records the press state that DashBoardDragHandler builds on, and finishes interactions on
 * release. mousePressed stores the pointer, the subplot index, the domain start date and the start
 * geometry of a selected line, text or legend, to which the drag handler adds its offsets.
 * mouseClicked copies the border title into chartParams and arms text entry on a double-click for
 * DashBoardKeyHandler. mouseReleased calls checkRefresh when the domain start moved earlier, ends
 * zoom or endpoint dragging, and records the axis bounds.
 */
package jalbevik;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.util.Date;
import java.util.List;

import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.axis.DateAxis;

/**
 * The mouse click event handler class for dashboard.
 */
final class DashBoardMouseHandler implements MouseListener
{
	private DashBoard board;

	/**
	 * Instantiates a new dash board mouse handler.
	 *
	 * @param board the dashboard.
	 */
	DashBoardMouseHandler(DashBoard board)
	{
		this.board = board;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public final void mouseClicked(MouseEvent e)
	{
		board.chartPanel.getParent().requestFocus();
		BorderPanel borderPanel = (BorderPanel) board.chartPanel.getParent().getParent().getComponent(1);
		borderPanel.title.setHoverState(false);
		// Slot 1 of chartParams keeps the current border panel title text.
		board.chartParams.set(1, borderPanel.title.textField.getText());
		// A double-click outside the legend arms text entry with an empty buffer and no annotation
		// yet. A single click disarms it.
		if (e.getClickCount() == 2)
		{
			if (!board.hoveringLegend && !Desktop.companyid.equals("171"))
			{
				board.autoScroll = true;
				board.textAnnotation = null;
				board.label2 = "";
				board.changed = false;
			}
		} else
			board.autoScroll = false;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public final void mouseEntered(MouseEvent e)
	{
		Component component = e.getComponent();
		component.getCursor();
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public final void mouseExited(MouseEvent e)
	{
		// Leaving the panel disarms text entry.
		board.autoScroll = false;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public final void mousePressed(MouseEvent e)
	{
		// Domain start at press time; mouseReleased compares against it to detect a move to
		// earlier dates.
		board.date = ((DateAxis) board.xyPlot2.getDomainAxis()).getMinimumDate();
		board.lastX = e.getX();
		board.columnCount = e.getY();
		final Point2D j2d = board.chartPanel.translateScreenToJava2D(new Point((int) e.getX(), (int) e.getY()));
		// JFreeChart returns -1 when the point is in no subplot, and the drag handler's annotation
		// branch then does nothing.
		board.subplotIndex2 = board.chartPanel.getChartRenderingInfo().getPlotInfo().getSubplotIndex(j2d);
		// A pending drawing turns into an endpoint drag only if the press lands in subplot
		// lastWidth. drawing is cleared either way.
		if (board.drawing)
		{
			if (board.lastWidth == board.subplotIndex2)
			{
				board.draggingEnd = true;
				board.startEnd(e);
			}
			board.drawing = false;
		}
		if (board.annotationSelected && board.lineAnnotation != null)
		{
			// The line's x1, y1, x2 and y2 are saved in that order into lineStartX, offsetX,
			// offsetY and endY2.
			board.lineStartX = board.lineAnnotation.getX1();
			board.offsetX = board.lineAnnotation.getY1();
			board.offsetY = board.lineAnnotation.getX2();
			board.endY2 = board.lineAnnotation.getY2();
			board.updateAnnotations();
		} else if (board.annotationSelected && board.textAnnotation != null)
		{
			board.minValue = board.textAnnotation.getX();
			board.valueY = board.textAnnotation.getY();
		}
		// The legend's relative position at press is captured here, and the drag handler adds its
		// fractional offsets to it.
		if (board.hoveringLegend)
			if (board.subplotIndex2 > 0)
			{
				board.marginLeft = ((XYTitleAnnotation) board.annotations.get(board.subplotIndex2 - 1)).getX();
				board.marginRight = ((XYTitleAnnotation) board.annotations.get(board.subplotIndex2 - 1)).getY();
			} else
			{
				board.marginTop = board.legendAnnotation.getX();
				board.marginBottom = board.legendAnnotation.getY();
			}
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public final void mouseReleased(MouseEvent e)
	{
		Date min = ((DateAxis) board.xyPlot2.getDomainAxis()).getMinimumDate();
		// Data is refreshed only when the visible start moved earlier than it was at press.
		if (min.before(board.date))
		{
			Date max = ((DateAxis) board.xyPlot2.getDomainAxis()).getMaximumDate();
			// Bounds are collected for axes 0 through getEnd of axisIndexes[0].
			int len = board.getEnd((List) board.axisIndexes.get(0)) + 1;
			double[] startRows = new double[len];
			double[] endRows = new double[len];
			for (int t = 0; t <= len - 1; t++)
			{
				startRows[t] = board.xyPlot2.getRangeAxis(t).getLowerBound();
				endRows[t] = board.xyPlot2.getRangeAxis(t).getUpperBound();
			}
			board.checkRefresh(startRows, endRows, min, max);
		}
		// Button 3 ends the zoom mode enabled in mouseDragged; any other button ends an endpoint
		// drag.
		if (e.getButton() == 3)
			board.chartPanel.setMouseZoomable(false);
		else
			board.draggingEnd = false;
		board.recordAxisBounds();
	}
}
