/*
 * Handles wheel notches on the dashboard. Each unit-scroll notch steps lineIndex and barIndex up
 * for a rotation toward the user's screen top (negative) or down for a positive one, then zooms or
 * translates the domain. It then calls checkRefresh with the new dates and range axis bounds and
 * records the bounds. The Ctrl and Shift state copied by DashBoardKeyHandler into showAverage and
 * showEma picks between zooming and translating.
 */
package jalbevik;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.DateAxis;

/**
 * The mouse wheel event handler for dashboard.
 */
final class DashBoardWheelHandler implements MouseWheelListener
{
	private DashBoard board;

	DashBoardWheelHandler(DashBoard board)
	{
		this.board = board;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseWheelListener#mouseWheelMoved(java.awt.event.MouseWheelEvent)
	 */
	public final void mouseWheelMoved(MouseWheelEvent e)
	{
		// Block (page) scrolling is ignored entirely.
		if (e.getScrollType() != MouseWheelEvent.WHEEL_UNIT_SCROLL)
			return;
		// A rotation of 0 skips zooming but still refreshes below.
		if (e.getWheelRotation() < 0)
			zoomIn((ChartPanel) e.getComponent());
		else if (e.getWheelRotation() > 0)
		{
			zoomOut((ChartPanel) e.getComponent());
		}
		// refresh dashboard for the new date range
		final Date newStartDate = ((DateAxis) board.xyPlot2.getDomainAxis()).getMinimumDate();
		final Date newEndDate = ((DateAxis) board.xyPlot2.getDomainAxis()).getMaximumDate();
		final int rangeAxisCount = board.getEnd((List) board.axisIndexes.get(0)) + 1;
		final double[] startRows = new double[rangeAxisCount];
		final double[] endRows = new double[rangeAxisCount];
		for (int t = 0; t <= rangeAxisCount - 1; t++)
		{
			// Each of these range axes must be a RangeValueAxis, or the cast throws.
			startRows[t] = ((RangeValueAxis) board.xyPlot2.getRangeAxis(t)).getLowerBound();
			endRows[t] = ((RangeValueAxis) board.xyPlot2.getRangeAxis(t)).getUpperBound();
		}
		board.checkRefresh(startRows, endRows, newStartDate, newEndDate);
		board.recordAxisBounds();
	}

	/**
	 * zoom in index in dashboard
	 *
	 * @param component the target component to zoom-in
	 */
	private synchronized void zoomIn(JComponent component)
	{
		// lineIndex stays within plus or minus 1,000,000 and barIndex within plus or minus 10;
		// barIndex is frozen while Shift (showEma) is held.
		if (board.lineIndex < 1000000)
			board.lineIndex++;
		if (board.barIndex < 10 && !board.showEma)
			board.barIndex++;
		this.applyZoom(true);
	}

	/**
	 * zoom out index in dashboard
	 *
	 * @param component the target component to zoom-out
	 */
	private synchronized void zoomOut(JComponent component)
	{
		if (board.lineIndex > -1000000)
			board.lineIndex--;
		if (board.barIndex > -10 && !board.showEma)
			board.barIndex--;
		this.applyZoom(false);
	}

	/**
	 * Apply to zoom to specific scale
	 *
	 * @param positive flag to zoom-in if true and zoom-out otherwise
	 */
	private void applyZoom(boolean positive)
	{
		final int width = board.chartPanel.getMaximumDrawWidth() - board.chartPanel.getMinimumDrawWidth();
		final int height = board.chartPanel.getMaximumDrawHeight() - board.chartPanel.getMinimumDrawWidth();
		int h2 = height / 2;
		int hv = height << 1;
		// With Ctrl held and barIndex strictly inside (-10, 10), the domain is zoomed; otherwise
		// it is translated. For example, barIndex 9 stepped to 10 fails the test and translates
		// instead.
		if (!board.showEma)
		{
			if (positive)
			{
				if (board.barIndex > -10 && board.barIndex < 10 && board.showAverage)
				{
					board.chartPanel.zoomInDomain(width, h2);
				} else if (board.lineIndex > -1000000 && board.lineIndex < 1000000)
				{
					board.translateDomain();
				}
			} else
			{
				if (board.barIndex > -10 && board.barIndex < 10 && board.showAverage)
				{
					board.chartPanel.zoomOutDomain(width, hv);
				} else if (board.lineIndex > -1000000 && board.lineIndex < 1000000)
				{
					board.translateDomain();
				}
			}
		} else
		{
			// With Shift held, only translation happens, and only while lineIndex is within plus
			// or minus 10,000.
			if (board.lineIndex > -10000 && board.lineIndex < 10000 && board.showEma)
			{
				board.translateDomain();
			}
		}
		// Slots 0 and 1 keep the domain bounds, matching what the drag handler's pan branch
		// stores.
		board.annotationPositions.set(0, board.combinedPlot.getDomainAxis().getLowerBound());
		board.annotationPositions.set(1, board.combinedPlot.getDomainAxis().getUpperBound());
		Desktop.changeDashBoard(board.dashBoardId);
	}
}
