/*
 * Opens a modal, undecorated equation builder dialog over the live chart dialog at that dialog's
 * location, then sets up a resizer for the chart dialog.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

final class LiveChartNewEquationListener
        implements ActionListener {

    LiveChartNewEquationListener(final FrmLiveChart chart) {

        this.chart = chart;

    }

    private FrmLiveChart chart;

    @Override
    public final void actionPerformed(final ActionEvent e) {

        final JFrame frame = new JFrame();

        final JDialog dialog = new JDialog(chart.dialog, true);
        // At scale 1.5 the dialog is 1875 by 1275 pixels.
        dialog.setSize((int) (1250 * chart.scale), (int) (850 * chart.scale));
        dialog.setUndecorated(true);

        dialog.getContentPane().setLayout(null);

        dialog.toFront();
        chart.dialog.revalidate();

        dialog.setContentPane(new EquationBuilderPanel(chart, dialog, -1, "", "", chart.dialog.getLocation()));
        dialog.setLocation(chart.dialog.getLocation());
        // The dialog is modal, so setVisible blocks until it closes and the resizer below is
        // configured only afterwards.
        dialog.setVisible(true);

        final ComponentResizer cr2 = new ComponentResizer();
        // The limits are 1250x900 up to 2000x1050 with a 10-pixel snap, all multiplied by scale,
        // and they apply to chart.dialog rather than the new dialog.
        cr2.setMinimumSize(new Dimension((int) (1250 * chart.scale), (int) (900 * chart.scale)));
        cr2.setMaximumSize(new Dimension((int) (2000 * chart.scale), (int) (1050 * chart.scale)));
        cr2.registerComponent(chart.dialog);
        cr2.setSnapSize(new Dimension((int) (10 * chart.scale), (int) (10 * chart.scale)));

    }

}
