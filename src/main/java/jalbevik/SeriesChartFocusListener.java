/*
 * Focus listener that calls the chart form's repaintPanes on both focus gain and focus loss, so
 * the panes redraw on either change.
 */
package jalbevik;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class SeriesChartFocusListener implements FocusListener {

    SeriesChartFocusListener(FrmSeriesChart frmserieschart) {
        this.chart = frmserieschart;
    }

    @Override
	public final void focusGained(FocusEvent focusevent) {
        this.chart.repaintPanes();
    }

    @Override
	public final void focusLost(FocusEvent focusevent) {
        this.chart.repaintPanes();
    }

    private FrmSeriesChart chart;

}
