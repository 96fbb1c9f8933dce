/*
 * Serves a legend title a fixed snapshot of legend items, copied once at construction and returned
 * unchanged afterwards.
 */
package jalbevik;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;

final class LegendCollectionSource implements LegendItemSource {
	private LegendItemCollection legendItems;

	LegendCollectionSource(final PlotDragListener plotDragListener,
			final LegendItemCollection legendItemCollection) {
		// Because the items are copied, later additions or removals on the caller's collection
		// don't reach this legend.
		this.legendItems = new LegendItemCollection();
		this.legendItems.addAll(legendItemCollection);
	}

	public final LegendItemCollection getLegendItems() {
		return this.legendItems;
	}
}
