/*
 * Calls repaintAll on the live chart for every change event from the component it is registered
 * on.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LiveChartChangeListener
        implements ChangeListener {

    LiveChartChangeListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void stateChanged(final ChangeEvent e) {

        chart.repaintAll();

    }

}
