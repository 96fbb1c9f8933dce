/*
 * Calls repaintAll on the live chart each time an attached adjustable, such as a scrollbar,
 * reports a value change.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class LiveChartAdjustmentListener
        implements AdjustmentListener {

    LiveChartAdjustmentListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void adjustmentValueChanged(final AdjustmentEvent e) {

        chart.repaintAll();

    }

}
