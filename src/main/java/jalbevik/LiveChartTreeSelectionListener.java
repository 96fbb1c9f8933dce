/*
 * Calls repaintAll on the live chart whenever the selection in the tree it listens to changes.
 */
package jalbevik;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class LiveChartTreeSelectionListener
        implements TreeSelectionListener {

    LiveChartTreeSelectionListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void valueChanged(final TreeSelectionEvent e) {

        chart.repaintAll();

    }

}
