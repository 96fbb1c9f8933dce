/*
 * Shuts the application down from the chart window. It stops Excel event listening, re-enables
 * selection, resets Excel's calculation mode and rewrites excel=1 to excel=0 in the mode file. It
 * then hides the frame, waits for five CommonMethods fields to be set, and exits.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExcelExitListener implements ActionListener {
   private FrmCreateChart chart;

   ExcelExitListener(FrmCreateChart chart) {
      this.chart = chart;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.chart.eevt.listen = false;
      this.chart.eevt.enableSelection(true);
      int done = 0;
      int tries = 0;

      // retry until Excel accepts the calculation mode
      while(done == 0 && tries++ < 100) {
         try {
            // The session key "-4105" selects automatic calculation; any other key selects manual.
            if (FrmCreateChart.sessionKey.equals("-4105")) {
               Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationAutomatic);
            } else {
               Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
            }

            done = 1;
         } catch (Exception e) {
            // Each failed attempt waits 100 ms, so up to 100 tries take about ten seconds; if all
            // fail, shutdown goes ahead anyway.
            try { Thread.sleep(100); } catch (InterruptedException ie) { }
         }
      }

      String content = CommonMethods.readFile(FrmCreateChart.modePath).replace("excel=1", "excel=0");
      CommonMethods.writeFile(FrmCreateChart.modePath, content);
      FrmCreateChart.frame.setVisible(false);

      // wait until all of these are set, at most 100 completed sleeps
      int attempts = 0;
      while((CommonMethods.tmc == null || CommonMethods.tms == null || CommonMethods.tml == null || CommonMethods.tmt == null || CommonMethods.tmp == null) && attempts < 100) {
         try {
            Thread.sleep(100L);
            System.out.println("haha");
            ++attempts;
         } catch (InterruptedException e) {
         }
      }

      // The process exits even when the wait ran out with some fields still null.
      System.exit(0);
   }
}
