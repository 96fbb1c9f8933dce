/*
 * Hands the live chart to FrmLiveChart.removeSymbols when the attached control fires an action;
 * all removal work happens there.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartDeleteListener
        implements ActionListener {

    LiveChartDeleteListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void actionPerformed(final ActionEvent e) {

        FrmLiveChart.removeSymbols(chart);

    }

}
