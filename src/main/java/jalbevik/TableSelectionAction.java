/*
 * Previews the data of the series in the selected row of the static series table, using column 0
 * as the series name.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableSelectionAction implements ActionListener {
   private FrmCreateChart chart;

   TableSelectionAction(FrmCreateChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      // A row must be selected: with none, getSelectedRow returns -1 and getValueAt throws for
      // that row.
      String name = FrmCreateChart.seriesTable.getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 0).toString();
      FrmCreateChart.seriesTable.getModel().getValueAt(FrmCreateChart.seriesTable.getSelectedRow(), 2);
      this.chart.previewData(name);
   }
}
