/*
 * Calls repaintAll on the live chart whenever the table model reports any change, including
 * inserts, deletes and updates.
 */
package jalbevik;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class LiveChartTableModelListener
        implements TableModelListener {

    LiveChartTableModelListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void tableChanged(final TableModelEvent e) {

        chart.repaintAll();

    }

}
