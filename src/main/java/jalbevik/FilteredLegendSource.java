/*
 * Supplies a LegendTitle with a fixed set of legend items, copied into its own collection when
 * constructed, so later additions to or removals from the passed collection do not change it.
 */
package jalbevik;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;

final class FilteredLegendSource implements LegendItemSource
{
	private LegendItemCollection items;

	FilteredLegendSource(DashBoardDragHandler dashBoardDragHandler, LegendItemCollection tempItems)
	{
		items = new LegendItemCollection();
		items.addAll(tempItems);
	}

	public final LegendItemCollection getLegendItems()
	{
		return items;
	}
}
