/*
 * Previews data using the name and field from the selected row of the series table.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LiveChartEditActionListener
        implements ActionListener {

    LiveChartEditActionListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void actionPerformed(ActionEvent e) {

        final String series = FrmLiveChart.seriesTable.getValueAt(FrmLiveChart.seriesTable.getSelectedRow(), 0).toString();
        // Column 0 is read through the view and converted with toString. Column 2 is read from the
        // model through String.valueOf, so a null field becomes the text "null".
        final String field = String.valueOf(FrmLiveChart.seriesTable.getModel().getValueAt(FrmLiveChart.seriesTable.getSelectedRow(), 2));
        FrmLiveChart.previewData(chart, series, field);

    }

}
