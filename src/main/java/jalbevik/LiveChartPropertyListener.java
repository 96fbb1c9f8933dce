/*
 * Calls repaintAll on the live chart for every property change event, whatever property name it
 * carries.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class LiveChartPropertyListener
        implements PropertyChangeListener {

    LiveChartPropertyListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {

        chart.repaintAll();

    }

}
