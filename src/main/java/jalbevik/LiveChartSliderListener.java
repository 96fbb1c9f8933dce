/*
 * Listens for adjustment events from an adjustable and calls repaintAll on the live chart for each
 * one.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class LiveChartSliderListener
        implements AdjustmentListener {

    LiveChartSliderListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void adjustmentValueChanged(AdjustmentEvent e) {

        chart.repaintAll();

    }

}
