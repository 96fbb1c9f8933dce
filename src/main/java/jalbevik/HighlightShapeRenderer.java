/*
 * Draws shapes only, with no connecting lines. The item whose index equals the board's hoverRow is
 * drawn larger and in the board's background colour. Both overrides read hoverRow each time they
 * are called, so changing it and repainting moves the highlight.
 */
package jalbevik;

import java.awt.Paint;
import java.awt.Shape;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.util.ShapeUtils;

final class HighlightShapeRenderer extends XYLineAndShapeRenderer
{
	private DashBoard board;

	public HighlightShapeRenderer(final DashBoard board, final boolean filled, final boolean outline)
	{
		super(false, true);
		this.board = board;
	}

	public final Shape getItemShape(final int row, final int column)
	{
		int series = this.board.hoverRow;
		// The comparison uses the item index (column), not the series, so every series' item at
		// that position is highlighted.
		if(column == series)
		{
			return ShapeUtils.createDiamond(3.0f);
		}
		else
		{
			return ShapeUtils.createDiamond(1.0f);
		}
	}

	@Override
	public final Paint getItemPaint(final int row, final int column)
	{
		int series = this.board.hoverRow;
		if(column == series)
		{
			return this.board.backgroundColor;
		}
		else
		{
			return super.getItemPaint(row, column);
		}
	}
}
