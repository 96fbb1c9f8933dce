/*
 * Repaints a chart's panes on every timer tick and stops the firing timer once the chart's dialog
 * is no longer displayable.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class ChartRepaintAction implements ActionListener {
   private FrmSeriesChart chart;

   ChartRepaintAction(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      // Repainting comes before the check, so the tick that finds the dialog closed still draws
      // once. The stop step requires this listener to be registered on a Swing Timer.
      this.chart.repaintPanes();
      // the editor's dialog is closed: its timer stops
      if (!this.chart.dialog.isDisplayable()) {
         ((Timer) event.getSource()).stop();
      }
   }
}
