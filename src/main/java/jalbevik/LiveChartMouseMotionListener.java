/*
 * Calls repaintAll on the live chart for every mouse move and drag event, so redraws follow
 * pointer motion.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class LiveChartMouseMotionListener
        implements MouseMotionListener {

    LiveChartMouseMotionListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void mouseDragged(final MouseEvent e) {

        chart.repaintAll();

    }

    @Override
    public final void mouseMoved(final MouseEvent e) {

        chart.repaintAll();

    }

}
