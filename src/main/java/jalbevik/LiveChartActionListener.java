/*
 * Repaints the whole live chart through repaintAll whenever the component it is attached to fires
 * an action.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartActionListener
        implements ActionListener {

    LiveChartActionListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void actionPerformed(final ActionEvent e) {

        chart.repaintAll();

    }

}
