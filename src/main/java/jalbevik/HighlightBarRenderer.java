/*
 * Colours category bars by column alone and ignores the row, so every series in a column shares
 * one colour. The selected column gets the foreground colour, the marked column gets the colorBG5
 * shade, and every other column is drawn yellow.
 */
package jalbevik;

import java.awt.GradientPaint;
import java.awt.Paint;

import org.jfree.chart.renderer.category.BarRenderer;

final class HighlightBarRenderer extends BarRenderer
{
	private int selectedIndex;
	private int markedIndex;
	
	public HighlightBarRenderer(final DashBoard board, final int selectedIndex, final int markedIndex)
	{
		this.selectedIndex = selectedIndex;
		this.markedIndex = markedIndex;
	}
	/**
	* Overrides <i>getItemPaint(int, int)</i>
	* @param row numeric row index, 0-based
	* @param column numeric column index, 0-based
	*/
	public final Paint getItemPaint(final int row, final int column)
	{
		// Each GradientPaint has the same colour at both ends, so it paints a solid fill.
		Paint p0 = new GradientPaint(
				0f, 0f
				, java.awt.Color.yellow
				, 0f, 0f
				, java.awt.Color.yellow
		);
		Paint p1 = new GradientPaint(
				0f, 0f
				, CColor.colorBG5
				, 0f, 0f
				, CColor.colorBG5
		);
		Paint p2 = new GradientPaint(
				0f, 0f
				, CColor.colorFG
				, 0f, 0f
				, CColor.colorFG
		);
		// The selected column is tested first, so when selectedIndex equals markedIndex that bar
		// gets the selected colour.
		if(column == this.selectedIndex)
		{
			return p2;
		}
		else if(column == this.markedIndex)
		{
			return p1;
		}
		return p0;
	}
}
