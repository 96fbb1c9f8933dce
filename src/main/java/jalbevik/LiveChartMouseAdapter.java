/*
 * Repaints the live chart on mouse press, click and release, and on a right-button release also
 * opens the table context menu.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LiveChartMouseAdapter
        extends MouseAdapter {

    LiveChartMouseAdapter(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void mouseReleased(final MouseEvent e) {

        chart.repaintAll();
        if (e.getButton() == MouseEvent.BUTTON3) {

            // The menu opens after the repaint and receives the release event.
            FrmLiveChart.showTableMenu(chart, e);

        }

    }

    @Override
    public final void mousePressed(final MouseEvent e) {

        chart.repaintAll();

    }

    @Override
    public final void mouseClicked(final MouseEvent e) {

        chart.repaintAll();

    }

}
