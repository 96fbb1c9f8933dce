/*
 * Handles key presses and typed characters on the dashboard. keyPressed runs Ctrl+letter
 * shortcuts, copies the Ctrl and Shift state into showAverage and showEma (which the wheel handler
 * reads), and on Escape resets the view. keyTyped edits the text buffer label2. While autoScroll
 * is armed by a double-click, the first character creates a text annotation at the pressed point
 * and later characters update it, keeping a "Text,0,x,y,text" record in annotationLists in step.
 */
package jalbevik;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.chart.ui.TextAnchor;

/**
 * The keyboard event handler class for dashboard.
 */
final class DashBoardKeyHandler implements KeyListener
{
	/**
	 * Dashboard whose actions and state these key events drive.
	 */
	private DashBoard board;

	/**
	 * Instantiates a new dash board key handler.
	 *
	 * @param board the dashboard.
	 */
	DashBoardKeyHandler(DashBoard board)
	{
		this.board = board;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public final void keyPressed(KeyEvent e)
	{
		// The shortcuts use a bit test on CTRL_MASK, so they also fire when Shift or other
		// modifiers are held.
		if (e.getKeyCode() == KeyEvent.VK_C && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
			board.copyDashBoard();
		else if (e.getKeyCode() == KeyEvent.VK_E && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			board.getEncylopedia();
		} else if (e.getKeyCode() == KeyEvent.VK_S && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			// Video generation and CopyData run only when chartParams[0] is "Series"; otherwise
			// the shortcut does nothing.
			if(board.chartParams.get(0).equals("Series"))
			board.genChartVideo();
		} else if (e.getKeyCode() == KeyEvent.VK_D && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			if ((board.chartParams.get(0)).equals("Series"))
				new CopyData(board.combinedPlot, board.seriesData, board.annotationPositions, board.analysisSpecs, 
						board.seriesWidths, board.seriesLabels, board.seriesColors, board.axisIndexes,
						CommonMethods.decodeDate(board.xLabel),CommonMethods.decodeDate(board.yLabel), board.shortDates, board.decimals,
						board.endDate2, board.averageMode, board.datasetIndex, board.showaverage);
		} else if (e.getKeyCode() == KeyEvent.VK_H && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			board.hotLink();
		} else if (e.getKeyCode() == KeyEvent.VK_A && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			board.getAppLinks();
		} else if (e.getKeyCode() == KeyEvent.VK_L && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			board.getEditLabel();
		} else if (e.getKeyCode() == KeyEvent.VK_P && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			board.importPos();
		} else if (e.getKeyCode() == KeyEvent.VK_M && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
		{
			board.importSeries(board.xLabel, board.yLabel);
		}
		// The flags are recomputed on every press, so a key pressed without Ctrl or Shift clears
		// them.
		if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
			board.showAverage = true;
		else
			board.showAverage = false;
		if ((e.getModifiers() & KeyEvent.SHIFT_MASK) != 0)
			board.showEma = true;
		else
			board.showEma = false;
		// Escape returns barIndex (the wheel step count) to 0, restores auto bounds, runs
		// adjustRange, and only then records the bounds, so the stored bounds are the adjusted
		// ones.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			board.barIndex = 0;
			board.chartPanel.restoreAutoBounds();
			board.adjustRange();
			board.recordAxisBounds();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public final void keyReleased(KeyEvent e)
	{
		board.showAverage = false;
		board.showEma = false;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public final void keyTyped(KeyEvent e)
	{
		// The refresh timer stays stopped while label2 and the annotation change, and restarts
		// after the buffer edit.
		board.refreshTimer.stop();
		// Enter or Escape ends the text entry
		if (e.getKeyChar() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			// Clearing textAnnotation and changed makes the next text entry create a new
			// annotation instead of editing this one.
			board.autoScroll = false;
			board.textAnnotation = null;
			board.changed = false;
			board.label2 = "";
		} else if (e.getKeyChar() == KeyEvent.VK_BACK_SPACE)
		{
			// Backspace on an empty buffer leaves it empty. Any character other than Enter or
			// Backspace is appended.
			int start = board.label2.length() - 1;
			if (start >= 0)
			{
				board.label2 = board.label2.substring(0, board.label2.length() - 1);
			}
		} else
			board.label2 = board.label2 + e.getKeyChar();
		board.refreshTimer.start();
		if (board.autoScroll)
		{
			// The text goes at the last pressed point, lastX and columnCount, converted to data
			// coordinates of subplot subplotIndex2.
			final Rectangle2D rec = board.chartPanel.getScreenDataArea(board.lastX, board.columnCount);
			final XYPlot p = (XYPlot) board.combinedPlot.getSubplots().get(board.subplotIndex2);
			final ValueAxis domainAxis = p.getDomainAxis();
			final ValueAxis rangeAxis = p.getRangeAxis(0);
			final double x = domainAxis.java2DToValue(board.lastX, rec, RectangleEdge.BOTTOM);
			final double y = rangeAxis.java2DToValue(board.columnCount, rec, RectangleEdge.LEFT);
			// The renderer chosen by findRenderer(0) must be an XYDifferenceRenderer, or the cast
			// throws.
			final XYDifferenceRenderer renderer = (XYDifferenceRenderer) p.getRenderer(board.findRenderer(0));
			// On the first character since arming, the annotation is created. It gets id
			// "Text-"+pointCount and a group index equal to the record's future position in
			// annotationLists, which later updates use to overwrite that record.
			if (!board.changed)
			{
				final XYTextAnnotation annotation = board.createTextAnnotation(board.label2, x, y);
				annotation.setURL("Text-" + board.pointCount);
				annotation.setPlotIndex(board.subplotIndex2);
				annotation.setGroupIndex(((ArrayList) board.annotationLists.get(board.subplotIndex2)).size());
				annotation.setFont(CommonMethods.resizeFont(new java.awt.Font("Arial Unicode MS", Font.PLAIN, 10), board.scale));
				annotation.setPaint(CColor.line);
				annotation.setTextAnchor(TextAnchor.BOTTOM_CENTER);
				renderer.addAnnotation(annotation);
				board.textAnnotation = annotation;
				((ArrayList) board.annotationLists.get(board.subplotIndex2)).add("Text,0," + annotation.getX() + "," + annotation.getY() + "," + board.label2);
				board.pointCount++;
				board.changed = true;
			} else
			{
				// On later characters the same annotation's text is replaced and its record
				// overwritten in place.
				final XYTextAnnotation annotation = board.textAnnotation;
				board.textAnnotation.setText(board.label2);
				((ArrayList) board.annotationLists.get(board.subplotIndex2)).set(board.textAnnotation.getGroupIndex(), "Text,0," + annotation.getX()
						+ "," + annotation.getY() + "," + board.textAnnotation.getText());
			}
		}
	}
}
