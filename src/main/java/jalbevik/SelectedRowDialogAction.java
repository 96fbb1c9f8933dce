/*
 * Opens a modal, undecorated EquationBuilderPanel2 dialog for the series table's selected row,
 * passing the row index and its first two cells as text. Once that dialog closes, it registers a
 * ComponentResizer with scaled limits on the chart dialog.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

final class SelectedRowDialogAction implements ActionListener {
   private FrmSeriesChart chart;

   SelectedRowDialogAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      new JFrame();
      JDialog dialog;
      (dialog = new JDialog(this.chart.dialog, true)).setSize((int)(1650.0F * this.chart.scale), (int)(850.0F * this.chart.scale));
      dialog.setUndecorated(true);
      dialog.getContentPane().setLayout(null);
      dialog.toFront();
      this.chart.dialog.revalidate();
      // Needs a row selected in the static seriesTable, and that row's columns 0 and 1 must hold
      // non-null values because toString is called on them.
      dialog.setContentPane(new EquationBuilderPanel2(this.chart, dialog, FrmSeriesChart.seriesTable.getSelectedRow(), FrmSeriesChart.seriesTable.getValueAt(FrmSeriesChart.seriesTable.getSelectedRow(), 0).toString(), FrmSeriesChart.seriesTable.getValueAt(FrmSeriesChart.seriesTable.getSelectedRow(), 1).toString(), this.chart.dialog.getLocation()));
      dialog.setLocation(this.chart.dialog.getLocation());
      // setVisible blocks while the modal dialog is open, so the resizer setup below runs only
      // after it closes.
      dialog.setVisible(true);
      dialog.toFront();
      ComponentResizer resizer;
      (resizer = new ComponentResizer()).setMinimumSize(new Dimension((int)(1650.0F * this.chart.scale), (int)(900.0F * this.chart.scale)));
      resizer.setMaximumSize(new Dimension((int)(2000.0F * this.chart.scale), (int)(1050.0F * this.chart.scale)));
      // Registers the chart dialog, not the new dialog, with limits from 1650x900 to 2000x1050 and
      // a 10-pixel snap, all scaled.
      resizer.registerComponent(this.chart.dialog);
      resizer.setSnapSize(new Dimension((int)(10.0F * this.chart.scale), (int)(10.0F * this.chart.scale)));
   }
}
