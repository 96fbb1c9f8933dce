/*
 * Lets the user pick a field for the selected series. It fetches candidate fields from the web
 * service, shows them in a list at the pointer, and stores the choice in column 2.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class LiveChartFieldSelectListener
        implements ActionListener {

    LiveChartFieldSelectListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void actionPerformed(ActionEvent e) {

        final JDialog owner = (JDialog) chart.contentPanel.getTopLevelAncestor();

        // A non-empty column 3 marks the row as a curve; the shared FrmLiveChart.curve flag is
        // overwritten on every call.
        if (FrmLiveChart.seriesTable.getModel().getValueAt(FrmLiveChart.seriesTable.getSelectedRow(), 3) != null && !FrmLiveChart.seriesTable.getModel().getValueAt(FrmLiveChart.seriesTable.getSelectedRow(), 3).equals("")) {

            FrmLiveChart.curve = true;

        } else {

            FrmLiveChart.curve = false;

        }

        // The request key is the flag, then "@|+", then the lowercased column 0 name; for example,
        // true and "ABC" give "true@|+abc".
        final String[] curves = WebServiceOps.getOpField(String
                        .valueOf(FrmLiveChart.curve) + "@|+" + FrmLiveChart.seriesTable.getValueAt(FrmLiveChart.seriesTable.getSelectedRow(), 0)
                        .toString().toLowerCase(),
                false);

        final ListSelect listSelect = new ListSelect(new JDialog(owner), MouseInfo.getPointerInfo().getLocation(), curves, " " + SQLiteAPI
                .getTranslate("Select Field for Symbol", Jalbevik.lang) + "                    ", "");
        final String string = listSelect.getSelectionValue();

        // A null selection leaves column 2 unchanged.
        if (string != null) {

            FrmLiveChart.seriesTable.getModel().setValueAt(string, FrmLiveChart.seriesTable.getSelectedRow(), 2);

        }

    }

}
