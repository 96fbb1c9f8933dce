/*
 * Opens a modal, undecorated EquationBuilderPanel2 dialog over the chart dialog with row index -1.
 * After that dialog closes, it attaches a ComponentResizer with scaled size limits and snap to the
 * chart dialog.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

final class ResizerDialogAction implements ActionListener {
   private FrmSeriesChart chart;

   ResizerDialogAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      new JFrame();
      JDialog dialog = new JDialog(this.chart.dialog, true);
      // The scale comes from CommonMethods.getScale2 for a 1650-pixel width, not from the chart's
      // own scale field.
      float scale = CommonMethods.getScale2(1650);
      dialog.setSize((int)(1650.0F * scale), (int)(850.0F * scale));
      dialog.setUndecorated(true);
      dialog.getContentPane().setLayout(null);
      dialog.toFront();
      this.chart.dialog.revalidate();
      dialog.setContentPane(new EquationBuilderPanel2(this.chart, dialog, -1, "", "", this.chart.dialog.getLocation()));
      dialog.setLocation(this.chart.dialog.getLocation());

      try {
         // Because the dialog is modal, setVisible blocks until it closes, so the resizer below is
         // set up only afterwards; any exception while showing it is dropped.
         dialog.setVisible(true);
      } catch (Exception e) {
         ;
      }

      ComponentResizer resizer;
      (resizer = new ComponentResizer()).setMinimumSize(new Dimension((int)(1650.0F * scale), (int)(900.0F * scale)));
      resizer.setMaximumSize(new Dimension((int)(2000.0F * scale), (int)(1050.0F * scale)));
      // The limits run from 1650x900 to 2000x1050 scaled pixels with a 10-pixel snap, and they are
      // applied to the chart dialog, not the new one.
      resizer.registerComponent(this.chart.dialog);
      resizer.setSnapSize(new Dimension((int)(10.0F * scale), (int)(10.0F * scale)));
   }
}
