/*
 * Adjustment listener that calls the chart form's repaintPanes whenever a scroll value changes, so
 * the chart panes are redrawn while the view is scrolled.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

// Referenced classes of package jalbevik:
//            FrmSeriesChart

final class SeriesChartAdjustmentListener implements AdjustmentListener {

    SeriesChartAdjustmentListener(FrmSeriesChart frmserieschart) {
        this.chart = frmserieschart;
    }

    @Override
	public final void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
        this.chart.repaintPanes();
    }

    private FrmSeriesChart chart;

}
