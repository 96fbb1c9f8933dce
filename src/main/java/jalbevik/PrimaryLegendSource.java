/*
 * Legend source returning its own collection, filled once at construction from the given primary
 * legend; later additions to that argument are not seen.
 */
package jalbevik;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;

final class PrimaryLegendSource
implements LegendItemSource{
	private LegendItemCollection items;

	PrimaryLegendSource(DashBoard db,final LegendItemCollection legendPrimary) {
		items = new LegendItemCollection();
		items.addAll(legendPrimary);
	}
	public final LegendItemCollection getLegendItems(){
		return items;
	}
}
