package jalbevik;

import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;

// Legend item source holding a copy of a given legend item collection
final class LegendItemCopySource implements LegendItemSource {

    private LegendItemCollection items;

    LegendItemCopySource(DashBoard board,  LegendItemCollection c) {
    	
    	items = new LegendItemCollection();
    	items.addAll(c);
  
    }

    public final LegendItemCollection getLegendItems() {
        return items;
    }
    
}
