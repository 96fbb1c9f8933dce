/*
 * Previews the series named in column 0 of the static seriesTable's selected row by passing that
 * text to FrmSeriesChart.previewData; a row must be selected first.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableSelectionAction2 implements ActionListener {
   private FrmSeriesChart chart;

   TableSelectionAction2(FrmSeriesChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      String seriesName = FrmSeriesChart.seriesTable.getValueAt(FrmSeriesChart.seriesTable.getSelectedRow(), 0).toString();
      FrmSeriesChart.previewData(this.chart, seriesName);
   }
}
