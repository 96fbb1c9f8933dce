/*
 * Opens the live spread query window offset from the chart dialog and passes it the chart's mode.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartSpreadQueryListener
        implements ActionListener {

    LiveChartSpreadQueryListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void actionPerformed(final ActionEvent e) {

        final Point location = chart.dialog.getLocation();
        // The offset is 650 right and 250 down, both scaled; at scale 2, a dialog at (100, 100)
        // gives (1400, 600).
        location.setLocation(location.getX() + ((int) (chart.scale * 650)), location.getY() + ((int) (chart.scale * 250)));
        new FrmSpreadQueryLive(chart.dialog, location, chart.mode);

    }

}
