/*
 * Action listener that opens the chart dialog by calling the static FrmSeriesChart.openChartDialog
 * on every action.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartDialogAction
implements ActionListener {
    ChartDialogAction(FrmSeriesChart chart) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FrmSeriesChart.openChartDialog();
    }
}
