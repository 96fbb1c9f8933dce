/*
 * Calls repaintAll on the live chart for each of the five mouse events: click, enter, exit, press
 * and release.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class LiveChartMouseListener
        implements MouseListener {

    LiveChartMouseListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void mouseClicked(final MouseEvent e) {

        chart.repaintAll();

    }

    /**
     * Enter and exit also repaint, so moving the pointer across the component without clicking
     * redraws the chart twice.
     */
    @Override
    public final void mouseEntered(final MouseEvent e) {

        chart.repaintAll();

    }

    @Override
    public final void mouseExited(final MouseEvent e) {

        chart.repaintAll();

    }

    @Override
    public final void mousePressed(final MouseEvent e) {

        chart.repaintAll();

    }

    @Override
    public final void mouseReleased(final MouseEvent e) {

        chart.repaintAll();

    }

}
