/*
 * Legend source returning its own collection, filled once at construction from the given secondary
 * legend; later additions to that argument are not seen.
 */
package jalbevik;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;

final class SecondaryLegendSource
implements LegendItemSource{
	private LegendItemCollection items;

	SecondaryLegendSource(DashBoard db,final LegendItemCollection legendSecondary) {
		items = new LegendItemCollection();
		items.addAll(legendSecondary);
	}
	public final LegendItemCollection getLegendItems(){
		return items;
	}
}
