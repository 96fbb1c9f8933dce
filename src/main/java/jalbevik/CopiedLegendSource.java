/*
 * Gives a chart a fixed legend by copying the items of a given collection once, at construction.
 * Items added to that collection later do not appear.
 */
package jalbevik;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;

final class CopiedLegendSource implements LegendItemSource
{
	private LegendItemCollection items = new LegendItemCollection();
	
	CopiedLegendSource(final DashBoard board, final LegendItemCollection col)
	{
		this.items.addAll(col);
	}
	public final LegendItemCollection getLegendItems()
	{
		return this.items;
	}
}
