/*
 * Calls repaintAll on the live chart each time the attached scrollbar or other adjustable changes
 * value.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class LiveChartScrollListener
        implements AdjustmentListener {

    LiveChartScrollListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void adjustmentValueChanged(AdjustmentEvent e) {

        chart.repaintAll();

    }

}
