/*
 * Change listener that calls FrmSeriesChart.repaintPanes on each state change, whatever the
 * event's source.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SeriesChartChangeListener implements ChangeListener {

    SeriesChartChangeListener(FrmSeriesChart frmserieschart) {
        this.chart = frmserieschart;
    }

    @Override
	public final void stateChanged(ChangeEvent changeevent) {
        this.chart.repaintPanes();
    }

    private FrmSeriesChart chart;

}
