package jalbevik;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;

// Legend item source holding a copy of a given legend item collection
final class PlotLegendItemSource implements LegendItemSource {

    private LegendItemCollection  items;

    PlotLegendItemSource(PlotMouseMotionListener p, LegendItemCollection c) {
    	
    	items = new LegendItemCollection();
    	items.addAll(c);
  
    }

    public final LegendItemCollection getLegendItems() {
        return items;
    }
    
}
