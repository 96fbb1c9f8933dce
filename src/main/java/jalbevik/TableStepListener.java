/*
 * Loads table data in steps. While period is below 10, each event updates the dates for the
 * current period, starts a TableThread over that range and advances the period. At period 10, it
 * starts a final thread over today minus 1825 days up to today, with its last flag set, and stops
 * the table's refresh timer. When finalRun is true, an event does nothing.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableStepListener implements ActionListener {
   private TableBox table;
   private final boolean finalRun;

   TableStepListener(TableBox box, boolean finalRun) {
      this.table = box;
      this.finalRun = finalRun;
   }

   public final void actionPerformed(ActionEvent event) {
      if (this.table.period < 10 && !this.finalRun) {
         this.table.updateDates(this.table.period);
         TableThread thread = new TableThread(this.table.table, this.table.seriesValues, this.table.startDate, this.table.endDate, this.finalRun, false);
         thread.start();
         ++this.table.period;
      } else if (this.table.period == 10 && !this.finalRun) {
         // last step covers the whole five-year range
         this.table.endDate = CommonMethods.decodeDate("Today()");
         this.table.startDate = CommonMethods.decodeDate("Today()-1825");
         TableThread thread = new TableThread(this.table.table, this.table.seriesValues, this.table.startDate, this.table.endDate, this.finalRun, true);
         thread.start();
         this.table.refreshTimer.stop();
      }
   }
}
